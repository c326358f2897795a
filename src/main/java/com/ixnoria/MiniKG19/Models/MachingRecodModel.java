/*
 * Serializable record that pairs a left and a right int id with a left and a right string. The
 * constructor sets all four, and a setter replaces each one individually.
 */
package com.ixnoria.MiniKG19.Models;

import java.io.Serializable;

public class MachingRecodModel implements Serializable {

    int Left_id;
    int RightId;
    /**
     * The l and r defaults are always overwritten by the only constructor, even with null, so they
     * never survive into an instance.
     */
    String Left_str="l";
    String Right_str="r";

    public MachingRecodModel(int left_id, int right_id, String left_str, String right_str) {
        Left_id=left_id;
        RightId=right_id;
        Left_str=left_str;
        Right_str=right_str;

    }

    public int getLeft_id() {
        return Left_id;
    }

    public void setLeft_id(int left_id) {
        Left_id = left_id;
    }

    public int getRightId() {
        return RightId;
    }

    public void setRightId(int rightId) {
        RightId = rightId;
    }

    public String getLeft_str() {
        return Left_str;
    }

    public void setLeft_str(String left_str) {
        Left_str = left_str;
    }

    public String getRight_str() {
        return Right_str;
    }

    public void setRight_str(String right_str) {
        Right_str = right_str;
    }
}
