package routing;

/**
 * Marks the app's routers (see com.ps.router.IAppRouter).
 */
public interface BaseRouter {
}
