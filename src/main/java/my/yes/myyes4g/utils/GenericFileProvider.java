package my.yes.myyes4g.utils;

import unnamed.dt1;

/**
 * Adds nothing to dt1; only the class name differs.
 */
public class GenericFileProvider extends dt1 {}
