package my.yes.myyes4g.model

/** One cached logged-in user, as stored under "login_user_data". */
class LoginUserData
