package event

/** Posted through EventDispatcher once the user has logged in. */
class LoginSuccessEvent
