/*
 * Repository with no members of its own beyond BaseRepository.
 */
package unnamed;

import my.yes.myyes4g.repository.BaseRepository;

public final class AppRepository extends BaseRepository {
    public AppRepository() {
    }
}
