/*
 * Predicate that accepts or rejects a TaskInfo by returning a boolean.
 */
package com.ss.android.socialbase.downloader.aidl;

public interface TaskFilter {
  boolean accept(TaskInfo taskInfo);
}
