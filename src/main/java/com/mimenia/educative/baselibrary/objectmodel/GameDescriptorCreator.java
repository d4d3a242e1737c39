/*
 * Supplies the game descriptor for a name registered with GameManager.
 */
package com.mimenia.educative.baselibrary.objectmodel;

public interface GameDescriptorCreator {
    public GameDescriptor getGameDescriptor(String gameName);
}
