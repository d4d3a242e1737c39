/*
 * Wraps a required game descriptor together with a level manager and a fresh game state. The name
 * reads and writes through to the descriptor, and the whole state can be replaced, as GameManager
 * does when it restores a saved file.
 */
package com.mimenia.educative.baselibrary.objectmodel;

public class Game {

    private GameDescriptor gameDescriptor;
    private LevelManager levelMgr;
    private GameState gameState;

    public Game(GameDescriptor gameDescriptor){
        this.gameDescriptor = gameDescriptor;

        if (this.getGameDescriptor() == null) {
            throw new RuntimeException("A descriptor must be supplied for creating a game");
        }

        // LevelManager receives this game before gameState has been assigned.
        levelMgr = new LevelManager(this);
        gameState = new GameState();
    }
    public String getName(){
        return gameDescriptor.getName();
    }
    public GameDescriptor getGameDescriptor() {
        return gameDescriptor;
    }

    public void setName(String name) {
        gameDescriptor.setName(name);
    }

    public LevelManager getLevelMgr() {
        return levelMgr;
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gs) {
        gameState = gs;
    }


}
