package my.yes.myyes4g.utils;

import androidx.core.content.FileProvider;

/**
 * Adds nothing to FileProvider; only the class name differs.
 */
public class GenericFileProvider extends FileProvider {}
