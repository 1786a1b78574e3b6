package com.zenvotor.smartphone.inter;

/**
 * Marks the activity that hosts the linkage pages; the pages keep a reference to it.
 */
public interface LinkageOperListener {
}
