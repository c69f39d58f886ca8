package ty.tyteam87.slidingpicutrepuzzle.model;

/**
 * One level as read from its data file: the piece shown in each cell (row-major), the empty
 * cell, the number of slides the level was shuffled with, and the grid size (type).
 */
public class PPPuzzleModel {
    private int[][] matrix;
    private int holderId;
    private int weight;
    private int parentId;
    private int type;

    public PPPuzzleModel(int[][] matrix, int holderId, int weight, int parentId, int type) {
        this.matrix = matrix;
        this.holderId = holderId;
        this.weight = weight;
        this.parentId = parentId;
        this.type = type;
    }

    public int[][] getMatrix() {
        return matrix;
    }

    public int getHolderId() {
        return holderId;
    }

    public void setHolderId(int holderId) {
        this.holderId = holderId;
    }

    public int getWeight() {
        return weight;
    }

    public int getGameType() {
        return type;
    }
}
