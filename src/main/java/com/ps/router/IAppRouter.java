package com.ps.router;

import routing.BaseRouter;

public interface IAppRouter extends BaseRouter {

    /**
     * Implementations decide how typ and action pick the destination.
     */
    void navigate(int typ, String action);
}
