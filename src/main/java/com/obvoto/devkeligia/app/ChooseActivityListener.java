package com.obvoto.devkeligia.app;

/**
 * Asked by ChooserHistoryModel.chooseActivity; returning true handles the choice, so no intent is
 * returned and nothing is recorded.
 */
interface ChooseActivityListener
{
    boolean onChooseActivity();
}
