package com.obvoto.devkeligia.app;

import java.util.List;

/**
 * Orders a model's ActivityEntry list in place, given its read-only list of HistoryRecords.
 */
interface ActivitySorter
{
    void sort(List activities, List history);
}
