package com.ps.router;

import routing.BaseRouter;

public interface IAppRouter extends BaseRouter {

    /**
     * Implementations decide how code and msg pick the destination.
     */
    void navigate(int code, String msg);
}
