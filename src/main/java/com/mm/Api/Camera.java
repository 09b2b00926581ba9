package com.mm.Api;

/**
 * A source for a play window. The player is handed the camera as JSON; className tells it which
 * kind of source the JSON describes.
 */
public abstract class Camera {
    protected String className;

    public abstract String toJsonString();
}
