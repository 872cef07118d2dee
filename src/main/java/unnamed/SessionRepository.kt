package unnamed

import my.yes.myyes4g.repository.BaseRepository

/** Held by MyYes4G; the current code makes no calls of its own on it. */
class SessionRepository : BaseRepository()
