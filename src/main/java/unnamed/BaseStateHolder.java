/*
 * Abstract class that adds no members of its own to ContainerUtils.
 */
package unnamed;

public abstract class BaseStateHolder extends ContainerUtils {}
