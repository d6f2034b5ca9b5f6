package com.rennonix.ga.base.file;

/**
 * One directory the app keeps files of a kind in (logs, voice, images, ...).
 */
public interface IFileSpace {

    /** The directory's path, ending with a separator; the directory exists once this returns. */
    String getRootPath();
}
