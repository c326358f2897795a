/*
 * Holds up to six entries in each of three parallel string columns, L, R and A, together with
 * total_val, the number of leading entries actually given. Each counted constructor takes n values
 * per column, grouped column by column. It fills slots A onward with them, pads the rest with the
 * marker no and sets total_val to n, for n from 1 to 6. A fourth column, U, and the no-argument
 * constructor leave fields null, and each setter changes one field.
 */
package com.ixnoria.MiniKG19.Models;

import java.io.Serializable;

public class Maching_Model implements Serializable {

    /**
     * Slots A to F of the L column; on a constructor-built instance, slots past total_val hold no.
     */
    private String LoptionA, LoptionB, LoptionC, LoptionD, LoptionE,LoptionF;
    private String RoptionA, RoptionB, RoptionC, RoptionD, RoptionE,RoptionF;
    /**
     * The A column is filled in the same way as L and R, from the last group of constructor
     * arguments.
     */
    private String AoptionA, AoptionB, AoptionC, AoptionD, AoptionE,AoptionF;
    /**
     * A fourth column of six slots, named A to F like the other three.
     */
    private String UoptionA, UoptionB, UoptionC, UoptionD, UoptionE,UoptionF;
    /**
     * The number of leading slots taken from arguments: 1 to 6 from the counted constructors, 0
     * from the no-argument one. setTotal_val changes it without touching any slot.
     */
    int total_val;

    /**
     * Leaves all 24 slots null and total_val 0; slots filled later through setters are not counted
     * unless setTotal_val is also called.
     */
    public Maching_Model() {

    }
    /**
     * For example, new Maching_Model("cat", "dog", "x") gives LoptionA cat, RoptionA dog and
     * AoptionA x, with slots B to F no and total_val 1.
     */
    public Maching_Model(String l,String r, String a) {

        this.LoptionA = l;
        this.LoptionB = "no";
        this.LoptionC = "no";
        this.LoptionD = "no";
        this.LoptionE = "no";
        this.LoptionF = "no";

        this.RoptionA = r;
        this.RoptionB = "no";
        this.RoptionC = "no";
        this.RoptionD = "no";
        this.RoptionE = "no";
        this.RoptionF = "no";

        this.AoptionA = a;
        this.AoptionB = "no";
        this.AoptionC = "no";
        this.AoptionD = "no";
        this.AoptionE = "no";
        this.AoptionF = "no";

        this.total_val = 1;

    }

    /**
     * Arguments are ordered by column, not by pair: (l1, l2, r1, r2, a1, a2) puts l2 in LoptionB
     * and r1 in RoptionA.
     */
    public Maching_Model(String l1,String l2, String r1,String r2, String a1,String a2) {

        this.LoptionA = l1;
        this.LoptionB = l2;
        this.LoptionC = "no";
        this.LoptionD = "no";
        this.LoptionE = "no";
        this.LoptionF = "no";

        this.RoptionA = r1;
        this.RoptionB = r2;
        this.RoptionC = "no";
        this.RoptionD = "no";
        this.RoptionE = "no";
        this.RoptionF = "no";

        this.AoptionA = a1;
        this.AoptionB = a2;
        this.AoptionC = "no";
        this.AoptionD = "no";
        this.AoptionE = "no";
        this.AoptionF = "no";

        this.total_val = 2;
    }

    /**
     * Slots A to C come from the arguments, and D to F in every column are no.
     */
    public Maching_Model(String l1,String l2,String l3, String r1,String r2,String r3, String a1,String a2,String a3) {

        this.LoptionA = l1;
        this.LoptionB = l2;
        this.LoptionC = l3;
        this.LoptionD = "no";
        this.LoptionE = "no";
        this.LoptionF = "no";

        this.RoptionA = r1;
        this.RoptionB = r2;
        this.RoptionC = r3;
        this.RoptionD = "no";
        this.RoptionE = "no";
        this.RoptionF = "no";

        this.AoptionA = a1;
        this.AoptionB = a2;
        this.AoptionC = a3;
        this.AoptionD = "no";
        this.AoptionE = "no";
        this.AoptionF = "no";

        this.total_val = 3;
    }

    /**
     * Slots A to D come from the arguments, and only E and F are padded with no.
     */
    public Maching_Model(String l1,String l2,String l3,String l4, String r1,String r2,String r3,String r4, String a1,String a2,String a3,String a4) {

        this.LoptionA = l1;
        this.LoptionB = l2;
        this.LoptionC = l3;
        this.LoptionD = l4;
        this.LoptionE = "no";
        this.LoptionF = "no";

        this.RoptionA = r1;
        this.RoptionB = r2;
        this.RoptionC = r3;
        this.RoptionD = r4;
        this.RoptionE = "no";
        this.RoptionF = "no";

        this.AoptionA = a1;
        this.AoptionB = a2;
        this.AoptionC = a3;
        this.AoptionD = a4;
        this.AoptionE = "no";
        this.AoptionF = "no";

        this.total_val = 4;
    }

    /**
     * LoptionF is set before LoptionE here; since these are separate fields, the order does not
     * change the result, which is that only the F slots are no.
     */
    public Maching_Model(String l1,String l2,String l3,String l4,String l5, String r1,String r2,String r3,String r4,String r5, String a1,String a2,String a3,String a4,String a5) {

        this.LoptionA = l1;
        this.LoptionB = l2;
        this.LoptionC = l3;
        this.LoptionD = l4;
        this.LoptionF = "no";
        this.LoptionE = l5;

        this.RoptionA = r1;
        this.RoptionB = r2;
        this.RoptionC = r3;
        this.RoptionD = r4;
        this.RoptionE = r5;
        this.RoptionF = "no";

        this.AoptionA = a1;
        this.AoptionB = a2;
        this.AoptionC = a3;
        this.AoptionD = a4;
        this.AoptionE = a5;
        this.AoptionF = "no";

        this.total_val = 5;
    }

    /**
     * Every L, R and A slot comes from an argument, so no slot is padded with no.
     */
    public Maching_Model(String l1,String l2,String l3,String l4,String l5,String l6, String r1,String r2,String r3,String r4,String r5,String r6, String a1,String a2,String a3,String a4,String a5,String a6) {

        this.LoptionA = l1;
        this.LoptionB = l2;
        this.LoptionC = l3;
        this.LoptionD = l4;
        this.LoptionE = l5;
        this.LoptionF = l6;

        this.RoptionA = r1;
        this.RoptionB = r2;
        this.RoptionC = r3;
        this.RoptionD = r4;
        this.RoptionE = r5;
        this.RoptionF = r6;

        this.AoptionA = a1;
        this.AoptionB = a2;
        this.AoptionC = a3;
        this.AoptionD = a4;
        this.AoptionE = a5;
        this.AoptionF = a6;

        this.total_val = 6;
    }


    /**
     * The count of filled leading slots, as set by the constructor or by setTotal_val.
     */
    public int getTotal_val() {
        return total_val;
    }

    public void setTotal_val(int total_val) {
        this.total_val = total_val;
    }

    public String getLoptionF() {
        return LoptionF;
    }

    /**
     * Each setter changes one slot only; total_val and the other columns stay as they were.
     */
    public void setLoptionF(String loptionF) {
        LoptionF = loptionF;
    }

    public String getRoptionF() {
        return RoptionF;
    }

    public void setRoptionF(String roptionF) {
        RoptionF = roptionF;
    }

    public String getAoptionF() {
        return AoptionF;
    }

    public void setAoptionF(String aoptionF) {
        AoptionF = aoptionF;
    }

    /**
     * A slot holding no marks a position beyond total_val on a constructor-built instance, but a
     * real argument equal to no looks the same.
     */
    public String getLoptionA() {
        return LoptionA;
    }

    public void setLoptionA(String loptionA) {
        LoptionA = loptionA;
    }

    public String getLoptionB() {
        return LoptionB;
    }

    public void setLoptionB(String loptionB) {
        LoptionB = loptionB;
    }

    public String getLoptionC() {
        return LoptionC;
    }

    public void setLoptionC(String loptionC) {
        LoptionC = loptionC;
    }

    public String getLoptionD() {
        return LoptionD;
    }

    public void setLoptionD(String loptionD) {
        LoptionD = loptionD;
    }

    public String getLoptionE() {
        return LoptionE;
    }

    public void setLoptionE(String loptionE) {
        LoptionE = loptionE;
    }

    public String getRoptionA() {
        return RoptionA;
    }

    public void setRoptionA(String roptionA) {
        RoptionA = roptionA;
    }

    public String getRoptionB() {
        return RoptionB;
    }

    public void setRoptionB(String roptionB) {
        RoptionB = roptionB;
    }

    public String getRoptionC() {
        return RoptionC;
    }

    public void setRoptionC(String roptionC) {
        RoptionC = roptionC;
    }

    public String getRoptionD() {
        return RoptionD;
    }

    public void setRoptionD(String roptionD) {
        RoptionD = roptionD;
    }

    public String getRoptionE() {
        return RoptionE;
    }

    public void setRoptionE(String roptionE) {
        RoptionE = roptionE;
    }

    public String getAoptionA() {
        return AoptionA;
    }

    public void setAoptionA(String aoptionA) {
        AoptionA = aoptionA;
    }

    public String getAoptionB() {
        return AoptionB;
    }

    public void setAoptionB(String aoptionB) {
        AoptionB = aoptionB;
    }

    public String getAoptionC() {
        return AoptionC;
    }

    public void setAoptionC(String aoptionC) {
        AoptionC = aoptionC;
    }

    public String getAoptionD() {
        return AoptionD;
    }

    public void setAoptionD(String aoptionD) {
        AoptionD = aoptionD;
    }

    public String getAoptionE() {
        return AoptionE;
    }

    public void setAoptionE(String aoptionE) {
        AoptionE = aoptionE;
    }

    /**
     * The U getters return null unless the matching setter has run, since no constructor assigns
     * any U slot.
     */
    public String getUoptionA() {
        return UoptionA;
    }

    public void setUoptionA(String uoptionA) {
        UoptionA = uoptionA;
    }

    public String getUoptionB() {
        return UoptionB;
    }

    public void setUoptionB(String uoptionB) {
        UoptionB = uoptionB;
    }

    public String getUoptionC() {
        return UoptionC;
    }

    public void setUoptionC(String uoptionC) {
        UoptionC = uoptionC;
    }

    public String getUoptionD() {
        return UoptionD;
    }

    public void setUoptionD(String uoptionD) {
        UoptionD = uoptionD;
    }

    public String getUoptionE() {
        return UoptionE;
    }

    public void setUoptionE(String uoptionE) {
        UoptionE = uoptionE;
    }

    public String getUoptionF() {
        return UoptionF;
    }

    public void setUoptionF(String uoptionF) {
        UoptionF = uoptionF;
    }
}
