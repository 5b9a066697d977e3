/*
 * Models one falling piece of four cubes on a grid whose cells are cuboSize pixels wide. The piece
 * starts in one of seven layouts and moves one cell at a time. update drops it one row per call
 * until a cube reaches row 24. piezaAbajo, piezaIzquierda and piezaDerecha move it with no checks,
 * while the comprobarColision methods report whether such a move is blocked by the board edges
 * (columns 5 and 14) or by the cubes in a given list. rotar asks choqueRotacion whether the target
 * cells are free and only then moves the cubes and advances rotacion. The shared movimiento flag
 * is cleared when the piece stops on the floor.
 */
package com.alronia.tetris;

import android.graphics.Canvas;
import android.view.View;

import java.util.Iterator;
import java.util.List;

/**
 * Positions are pixel values. Every move in this class adds or subtracts whole multiples of
 * cuboSize, so dividing a coordinate by cuboSize gives a grid cell, provided the spawn values are
 * aligned too. The limits used here are columns 5 to 14 and row 24 as the lowest row.
 */
public class Pieza {

    /**
     * cubo1 to cubo4 hold the piece's four cells. rotar and choqueRotacion address each one by its
     * role in the layout, so reordering the constructor calls changes which cube each rotation
     * offset is applied to.
     */
    private Cubo cubo1, cubo2, cubo3, cubo4, cubo5, cubo6, cubo7, cubo8, cubo9, cubo10;
    /**
     * Cell size in pixels, copied once from Cubo when the piece is built. Every spawn cell, offset
     * and board limit in this class is a multiple of it.
     */
    private int cuboSize;
    /**
     * Layout number from 1 to 7. It is set only in the constructor and selects both the spawn
     * cells and the rotation tables in rotar and choqueRotacion.
     */
    private int modelo;
    private View view;

    /**
     * Current orientation index. Layouts 1, 6 and 7 cycle 0, 1, 2, 3 and back to 0. Layouts 2, 3
     * and 5 toggle between 0 and 1. Layout 4 has no rotation branch, so it stays 0. The value
     * changes only after a rotation passes choqueRotacion.
     */
    private int rotacion = 0;

    /**
     * Builds the four cubes for the chosen layout. Each Cubo gets the layout number as its first
     * argument and a spawn cell given as a column and a row times cuboSize. The layout must be 1
     * to 7: any other value matches no case, leaves the cubes null, and later calls that read them
     * throw NullPointerException.
     */
    public Pieza(int modelo, View view) {

        this.modelo = modelo;
        // Read before the switch because every spawn position below is computed from it.
        cuboSize = Cubo.getcuboSize();

        switch (modelo) {

            // Three cells in row 5 at columns 9 to 11, plus one cell under the right end at column
            // 11, row 6.
            case 1:
                cubo1 = new Cubo(1, cuboSize * 9, cuboSize * 5, view);
                cubo2 = new Cubo(1, cuboSize * 10, cuboSize * 5, view);
                cubo3 = new Cubo(1, cuboSize * 11, cuboSize * 5, view);
                cubo4 = new Cubo(1, cuboSize * 11, cuboSize * 6, view);
                break;
            // Columns 9 and 10 in row 5, then columns 10 and 11 in row 6, so the lower pair sits
            // one cell to the right of the upper pair.
            case 2:
                cubo1 = new Cubo(2, cuboSize * 9, cuboSize * 5, view);
                cubo2 = new Cubo(2, cuboSize * 10, cuboSize * 5, view);
                cubo3 = new Cubo(2, cuboSize * 10, cuboSize * 6, view);
                cubo4 = new Cubo(2, cuboSize * 11, cuboSize * 6, view);
                break;
            // Columns 10 and 11 in row 5, then columns 9 and 10 in row 6: the mirror image of
            // layout 2.
            case 3:
                cubo1 = new Cubo(3, cuboSize * 10, cuboSize * 5, view);
                cubo2 = new Cubo(3, cuboSize * 11, cuboSize * 5, view);
                cubo3 = new Cubo(3, cuboSize * 9, cuboSize * 6, view);
                cubo4 = new Cubo(3, cuboSize * 10, cuboSize * 6, view);
                break;
            // A two-by-two block over columns 9 and 10, rows 5 and 6. rotar has no case for this
            // layout, so rotating leaves it unchanged.
            case 4:
                cubo1 = new Cubo(4, cuboSize * 9, cuboSize * 5, view);
                cubo2 = new Cubo(4, cuboSize * 9, cuboSize * 6, view);
                cubo3 = new Cubo(4, cuboSize * 10, cuboSize * 5, view);
                cubo4 = new Cubo(4, cuboSize * 10, cuboSize * 6, view);
                break;
            // Four cells in row 5, from column 8 to 11. This is the only layout that starts in
            // column 8.
            case 5:
                cubo1 = new Cubo(5, cuboSize * 8, cuboSize * 5, view);
                cubo2 = new Cubo(5, cuboSize * 9, cuboSize * 5, view);
                cubo3 = new Cubo(5, cuboSize * 10, cuboSize * 5, view);
                cubo4 = new Cubo(5, cuboSize * 11, cuboSize * 5, view);
                break;
            // Columns 9 to 11 in row 5, with one cell under the middle at column 10.
            case 6:
                cubo1 = new Cubo(6, cuboSize * 9, cuboSize * 5, view);
                cubo2 = new Cubo(6, cuboSize * 10, cuboSize * 5, view);
                cubo3 = new Cubo(6, cuboSize * 11, cuboSize * 5, view);
                cubo4 = new Cubo(6, cuboSize * 10, cuboSize * 6, view);
                break;
            // Columns 9 to 11 in row 5, with one cell under the left end at column 9.
            case 7:
                cubo1 = new Cubo(7, cuboSize * 9, cuboSize * 5, view);
                cubo2 = new Cubo(7, cuboSize * 10, cuboSize * 5, view);
                cubo3 = new Cubo(7, cuboSize * 11, cuboSize * 5, view);
                cubo4 = new Cubo(7, cuboSize * 9, cuboSize * 6, view);
                break;


        }

        // Stored after the cubes are built. The cubes already received the view through their own
        // constructors.
        this.view = view;
    }


    /**
     * Draws by delegating to the cubes in order cubo1 to cubo4. The piece paints nothing itself,
     * so a cube's look is decided by Cubo.
     */
    public void onDraw(Canvas canvas) {

        cubo1.onDraw(canvas);
        cubo2.onDraw(canvas);
        cubo3.onDraw(canvas);
        cubo4.onDraw(canvas);

    }

    /**
     * True while the piece is falling. update and bajarParar set it to false when the floor row is
     * reached. Apart from its initial value, only setMovimiento can make it true again.
     */
    private boolean movimiento = true;
    /**
     * Starts at 500. This class only stores it and exposes it through getDelay and setDelay; no
     * unit or range is applied here.
     */
    private int delay = 500;

    /**
     * Advances the piece one row per call and checks only the floor, not the cubes of any list;
     * comprobarColisionAbajo covers those. Example with cuboSize 40: a lowest cube at y 920 (row
     * 23) passes 920 < 960 and moves to 960. On the next call 960 < 960 fails, so the piece stays
     * and movimiento becomes false.
     */
    public void update() {

        // All four cubes must be above the floor row. A single cube on row 24 stops the whole
        // piece, even when the other cubes are higher.
        if (cubo1.getY() < cuboSize * 24 && cubo2.getY() < cuboSize * 24
                && cubo3.getY() < cuboSize * 24 && cubo4.getY() < cuboSize * 24) {
            piezaAbajo();

        } else setMovimiento(false);


    }

    /**
     * Shifts every cube down one cell with no floor or collision check. update and bajarParar test
     * the floor before calling it.
     */
    public void piezaAbajo() {

        cubo1.setY(cubo1.getY() + cuboSize);
        cubo2.setY(cubo2.getY() + cuboSize);
        cubo3.setY(cubo3.getY() + cuboSize);
        cubo4.setY(cubo4.getY() + cuboSize);

    }

    /**
     * Shifts every cube one cell left with no check. comprobarColisionIzquierda reports whether
     * this move would cross column 5 or land on a listed cube.
     */
    public void piezaIzquierda() {

        cubo1.setX(cubo1.getX() - cuboSize);
        cubo2.setX(cubo2.getX() - cuboSize);
        cubo3.setX(cubo3.getX() - cuboSize);
        cubo4.setX(cubo4.getX() - cuboSize);

    }

    /**
     * Shifts every cube one cell right with no check. comprobarColisionDerecha reports whether
     * this move would cross column 14 or land on a listed cube.
     */
    public void piezaDerecha() {

        cubo1.setX(cubo1.getX() + cuboSize);
        cubo2.setX(cubo2.getX() + cuboSize);
        cubo3.setX(cubo3.getX() + cuboSize);
        cubo4.setX(cubo4.getX() + cuboSize);

    }

    public boolean isMovimiento() {
        return movimiento;
    }

    public void setMovimiento(boolean movimiento) {
        this.movimiento = movimiento;
    }

    /**
     * Each getter returns the piece's own Cubo object rather than a copy, so changing a returned
     * cube moves that cell of the piece.
     */
    public Cubo getCubo1() {
        return cubo1;
    }

    public Cubo getCubo2() {
        return cubo2;
    }

    public Cubo getCubo3() {
        return cubo3;
    }

    public Cubo getCubo4() {
        return cubo4;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }


    /**
     * Turns the piece one step using a fixed table of per-cube offsets for each layout and
     * orientation. Every branch first calls choqueRotacion, which reads the same rotacion and the
     * unmoved positions, and changes nothing when it returns true. A blocked turn therefore leaves
     * both the cubes and rotacion as they were. In the normal branches one cube keeps its cell and
     * acts as the pivot: cubo2 in layouts 1, 2, 6 and 7, cubo1 in layout 3 and cubo3 in layout 5.
     */
    public void rotar(List<Cubo> arrayCubos) {

        switch (modelo) {
            case 1:
                switch (rotacion) {
                    // From the spawn shape to upright: cubo1 goes down-right and cubo3 up-left
                    // around cubo2, and cubo4 rises two rows. From spawn cells (9,5), (10,5),
                    // (11,5), (11,6) this gives (10,6), (10,5), (10,4), (11,4): a column with
                    // cubo4 beside its top.
                    case 0:
                        if (!choqueRotacion(arrayCubos)) {
                            cubo1.setX(cubo1.getX() + cuboSize);
                            cubo1.setY(cubo1.getY() + cuboSize);
                            cubo3.setX(cubo3.getX() - cuboSize);
                            cubo3.setY(cubo3.getY() - cuboSize);
                            cubo4.setY(cubo4.getY() - (cuboSize * 2));
                            rotacion = 1;
                        }
                        break;
                    case 1:
                        // Upright, the normal next turn puts cubo3 and cubo4 in the column left of
                        // cubo1. With cubo1 in column 5 that would be column 4, so this branch
                        // applies the same turn shifted one column right: each x offset is one
                        // cell larger than in the else branch, and cubo2 moves too.
                        if (cubo1.getX() == cuboSize * 5) {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() + (cuboSize * 2));
                                cubo1.setY(cubo1.getY() - cuboSize);
                                cubo2.setX(cubo2.getX() + cuboSize);
                                cubo3.setY(cubo3.getY() + cuboSize);
                                cubo4.setX(cubo4.getX() - cuboSize);
                                rotacion = 2;
                            }
                        } else {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() + cuboSize);
                                cubo1.setY(cubo1.getY() - cuboSize);
                                cubo3.setX(cubo3.getX() - cuboSize);
                                cubo3.setY(cubo3.getY() + cuboSize);
                                cubo4.setX(cubo4.getX() - (cuboSize * 2));
                                rotacion = 2;
                            }
                        }
                        break;
                    // Lying flat with cubo4 above cubo3, this turn moves cubo3 one row down and
                    // cubo4 two rows down, ending one row below cubo1's row. choqueRotacion
                    // refuses it when cubo1 is on row 24.
                    case 2:
                        if (!choqueRotacion(arrayCubos)) {
                            cubo1.setX(cubo1.getX() - cuboSize);
                            cubo1.setY(cubo1.getY() - cuboSize);
                            cubo3.setX(cubo3.getX() + cuboSize);
                            cubo3.setY(cubo3.getY() + cuboSize);
                            cubo4.setY(cubo4.getY() + (cuboSize * 2));
                            rotacion = 3;
                        }
                        break;
                    case 3:
                        // Mirror of the rotacion 1 edge rule. Here the normal turn puts cubo3 and
                        // cubo4 in the column right of cubo1, so with cubo1 in column 14 the whole
                        // turn is shifted one column left and cubo2 moves as well.
                        if (cubo1.getX() == cuboSize * 14) {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() - (cuboSize * 2));
                                cubo1.setY(cubo1.getY() + cuboSize);
                                cubo2.setX(cubo2.getX() - cuboSize);
                                cubo3.setY(cubo3.getY() - cuboSize);
                                cubo4.setX(cubo4.getX() + cuboSize);
                                rotacion = 0;
                            }
                        } else {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() - cuboSize);
                                cubo1.setY(cubo1.getY() + cuboSize);
                                cubo3.setX(cubo3.getX() + cuboSize);
                                cubo3.setY(cubo3.getY() - cuboSize);
                                cubo4.setX(cubo4.getX() + (cuboSize * 2));
                                rotacion = 0;
                            }
                        }
                        break;
                }
                break;
            case 2:
                switch (rotacion) {
                    // Layout 2 has only two states. This turn stands the piece up, with cubo1 and
                    // cubo2 in one column and cubo3 and cubo4 in the next, and rotacion 1 below
                    // turns it back. Example from spawn: (10,6), (10,5), (11,5), (11,4).
                    case 0:
                        if (!choqueRotacion(arrayCubos)) {
                            cubo1.setX(cubo1.getX() + cuboSize);
                            cubo1.setY(cubo1.getY() + cuboSize);
                            cubo3.setX(cubo3.getX() + cuboSize);
                            cubo3.setY(cubo3.getY() - cuboSize);
                            cubo4.setY(cubo4.getY() - (cuboSize * 2));
                            rotacion = 1;
                        }
                        break;
                    case 1:
                        // Turning back places cubo1 one column left of its current cell. With
                        // cubo1 in column 5, the whole result is moved one column right instead,
                        // so cubo1 keeps its column and the other three shift right.
                        if (cubo1.getX() == cuboSize * 5) {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setY(cubo1.getY() - cuboSize);
                                cubo2.setX(cubo2.getX() + cuboSize);
                                cubo3.setY(cubo3.getY() + cuboSize);
                                cubo4.setX(cubo4.getX() + cuboSize);
                                cubo4.setY(cubo4.getY() + (cuboSize * 2));
                                rotacion = 0;
                            }
                        } else {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() - cuboSize);
                                cubo1.setY(cubo1.getY() - cuboSize);
                                cubo3.setX(cubo3.getX() - cuboSize);
                                cubo3.setY(cubo3.getY() + cuboSize);
                                cubo4.setY(cubo4.getY() + (cuboSize * 2));
                                rotacion = 0;
                            }
                        }
                        break;

                }

                break;
            case 3:
                switch (rotacion) {
                    // Stands the piece up around cubo1, which stays put: cubo2 goes up-left, cubo3
                    // moves two columns right, and cubo4 goes up-right.
                    case 0:
                        if (!choqueRotacion(arrayCubos)) {
                            cubo2.setX(cubo2.getX() - cuboSize);
                            cubo2.setY(cubo2.getY() - cuboSize);
                            cubo3.setX(cubo3.getX() + (cuboSize * 2));
                            cubo4.setX(cubo4.getX() + cuboSize);
                            cubo4.setY(cubo4.getY() - cuboSize);
                            rotacion = 1;
                        }
                        break;
                    case 1:
                        // Turning back places cubo3 in the column left of cubo1. With cubo1 in
                        // column 5, this branch moves the result one column right to stay inside
                        // the board.
                        if (cubo1.getX() == cuboSize * 5) {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo2.getX() + cuboSize);
                                cubo2.setX(cubo2.getX() + (cuboSize * 2));
                                cubo2.setY(cubo2.getY() + cuboSize);
                                cubo3.setX(cubo3.getX() - cuboSize);
                                cubo4.setY(cubo4.getY() + cuboSize);
                                rotacion = 0;
                            }
                        } else {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo2.setX(cubo2.getX() + cuboSize);
                                cubo2.setY(cubo2.getY() + cuboSize);
                                cubo3.setX(cubo3.getX() - (cuboSize * 2));
                                cubo4.setX(cubo4.getX() - cuboSize);
                                cubo4.setY(cubo4.getY() + cuboSize);
                                rotacion = 0;
                            }
                        }
                        break;


                }

                break;
            case 5:
                switch (rotacion) {
                    // Stands the straight piece up on cubo3's column: cubo1 drops two rows, cubo2
                    // drops one and cubo4 rises one. The column therefore reaches two rows below
                    // the current row, which is why choqueRotacion refuses this turn on rows 23
                    // and 24.
                    case 0:
                        if (!choqueRotacion(arrayCubos)) {
                            cubo1.setX(cubo1.getX() + (cuboSize * 2));
                            cubo1.setY(cubo1.getY() + (cuboSize * 2));
                            cubo2.setX(cubo2.getX() + cuboSize);
                            cubo2.setY(cubo2.getY() + cuboSize);
                            cubo4.setX(cubo4.getX() - cuboSize);
                            cubo4.setY(cubo4.getY() - cuboSize);
                            rotacion = 1;
                        }
                        break;
                    case 1:
                        // Lying back down puts cubo1 two columns left of the column and cubo4 one
                        // column right, so a plain turn only fits when the column is 7 to 13. The
                        // three edge branches shift the whole row: two cells right at column 5,
                        // one right at column 6, and one left at column 14. Example at column 6:
                        // the plain turn would start the row at column 4, but the shifted turn
                        // fills columns 5 to 8.
                        if (cubo1.getX() == cuboSize * 5) {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setY(cubo1.getY() - (cuboSize * 2));
                                cubo2.setX(cubo2.getX() + cuboSize);
                                cubo2.setY(cubo2.getY() - cuboSize);
                                cubo3.setX(cubo3.getX() + (cuboSize * 2));
                                cubo4.setX(cubo4.getX() + (cuboSize * 3));
                                cubo4.setY(cubo4.getY() + cuboSize);
                                rotacion = 0;
                            }
                        } else if (cubo1.getX() == cuboSize * 6) {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() - cuboSize);
                                cubo1.setY(cubo1.getY() - (cuboSize * 2));
                                cubo2.setY(cubo2.getY() - cuboSize);
                                cubo3.setX(cubo3.getX() + cuboSize);
                                cubo4.setX(cubo4.getX() + (cuboSize * 2));
                                cubo4.setY(cubo4.getY() + cuboSize);
                                rotacion = 0;
                            }
                        } else if (cubo1.getX() == cuboSize * 14) {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() - (cuboSize * 3));
                                cubo1.setY(cubo1.getY() - (cuboSize * 2));
                                cubo2.setX(cubo2.getX() - (cuboSize * 2));
                                cubo2.setY(cubo2.getY() - cuboSize);
                                cubo3.setX(cubo3.getX() - cuboSize);
                                cubo4.setY(cubo4.getY() + cuboSize);
                                rotacion = 0;
                            }
                        } else {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() - (cuboSize * 2));
                                cubo1.setY(cubo1.getY() - (cuboSize * 2));
                                cubo2.setX(cubo2.getX() - cuboSize);
                                cubo2.setY(cubo2.getY() - cuboSize);
                                cubo4.setX(cubo4.getX() + cuboSize);
                                cubo4.setY(cubo4.getY() + cuboSize);
                                rotacion = 0;
                            }
                        }
                        break;
                }

                break;
            case 6:
                switch (rotacion) {
                    // Stands the piece up around cubo2: cubo1 and cubo3 swing to below and above
                    // it, and cubo4 moves up-right to sit beside cubo2. From spawn this gives
                    // (10,6), (10,5), (10,4), (11,5).
                    case 0:
                        if (!choqueRotacion(arrayCubos)) {
                            cubo1.setX(cubo1.getX() + cuboSize);
                            cubo1.setY(cubo1.getY() + cuboSize);
                            cubo3.setX(cubo3.getX() - cuboSize);
                            cubo3.setY(cubo3.getY() - cuboSize);
                            cubo4.setX(cubo4.getX() + cuboSize);
                            cubo4.setY(cubo4.getY() - cuboSize);
                            rotacion = 1;
                        }
                        break;
                    case 1:
                        // The normal next turn puts cubo3 in the column left of cubo1, which is
                        // column 4 when cubo1 is at the left edge. This branch applies the same
                        // turn one column further right.
                        if (cubo1.getX() == cuboSize * 5) {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() + (cuboSize * 2));
                                cubo1.setY(cubo1.getY() - cuboSize);
                                cubo2.setX(cubo2.getX() + cuboSize);
                                cubo3.setY(cubo3.getY() + cuboSize);
                                cubo4.setY(cubo4.getY() - cuboSize);
                                rotacion = 2;
                            }
                        } else {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() + cuboSize);
                                cubo1.setY(cubo1.getY() - cuboSize);
                                cubo3.setX(cubo3.getX() - cuboSize);
                                cubo3.setY(cubo3.getY() + cuboSize);
                                cubo4.setX(cubo4.getX() - cuboSize);
                                cubo4.setY(cubo4.getY() - cuboSize);
                                rotacion = 2;
                            }
                        }
                        break;
                    // cubo3 moves to the row below cubo1's row. choqueRotacion therefore refuses
                    // this turn when cubo1 is on row 24.
                    case 2:
                        if (!choqueRotacion(arrayCubos)) {
                            cubo1.setX(cubo1.getX() - cuboSize);
                            cubo1.setY(cubo1.getY() - cuboSize);
                            cubo3.setX(cubo3.getX() + cuboSize);
                            cubo3.setY(cubo3.getY() + cuboSize);
                            cubo4.setX(cubo4.getX() - cuboSize);
                            cubo4.setY(cubo4.getY() + cuboSize);
                            rotacion = 3;
                        }
                        break;
                    case 3:
                        // Mirror of the rotacion 1 edge rule. The normal turn puts cubo3 in the
                        // column right of cubo1, so with cubo1 in column 14 the turn is shifted
                        // one column left.
                        if (cubo1.getX() == cuboSize * 14) {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() - (cuboSize * 2));
                                cubo1.setY(cubo1.getY() + cuboSize);
                                cubo2.setX(cubo2.getX() - cuboSize);
                                cubo3.setY(cubo3.getY() - cuboSize);
                                cubo4.setY(cubo4.getY() + cuboSize);
                                rotacion = 0;
                            }
                        } else {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() - cuboSize);
                                cubo1.setY(cubo1.getY() + cuboSize);
                                cubo3.setX(cubo3.getX() + cuboSize);
                                cubo3.setY(cubo3.getY() - cuboSize);
                                cubo4.setX(cubo4.getX() + cuboSize);
                                cubo4.setY(cubo4.getY() + cuboSize);
                                rotacion = 0;
                            }
                        }
                        break;
                }
                break;

            case 7:
                switch (rotacion) {
                    // Stands the piece up around cubo2. cubo4 moves two columns right so it ends
                    // beside cubo1, which is now the bottom cube: from spawn this gives (10,6),
                    // (10,5), (10,4), (11,6).
                    case 0:
                        if (!choqueRotacion(arrayCubos)) {
                            cubo1.setX(cubo1.getX() + cuboSize);
                            cubo1.setY(cubo1.getY() + cuboSize);
                            cubo3.setX(cubo3.getX() - cuboSize);
                            cubo3.setY(cubo3.getY() - cuboSize);
                            cubo4.setX(cubo4.getX() + (cuboSize * 2));
                            rotacion = 1;
                        }
                        break;
                    case 1:
                        // With cubo1 in column 5, the normal turn would put cubo3 in column 4, so
                        // the result is shifted one column right.
                        if (cubo1.getX() == cuboSize * 5) {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() + (cuboSize * 2));
                                cubo1.setY(cubo1.getY() - cuboSize);
                                cubo2.setX(cubo2.getX() + cuboSize);
                                cubo3.setY(cubo3.getY() + cuboSize);
                                cubo4.setX(cubo4.getX() + cuboSize);
                                cubo4.setY(cubo4.getY() - (cuboSize * 2));
                                rotacion = 2;
                            }
                        } else {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() + cuboSize);
                                cubo1.setY(cubo1.getY() - cuboSize);
                                cubo3.setX(cubo3.getX() - cuboSize);
                                cubo3.setY(cubo3.getY() + cuboSize);
                                cubo4.setY(cubo4.getY() - (cuboSize * 2));
                                rotacion = 2;
                            }
                        }
                        break;
                    // cubo3 moves to the row below cubo1's row, which is why choqueRotacion adds a
                    // floor test for this orientation.
                    case 2:
                        if (!choqueRotacion(arrayCubos)) {
                            cubo1.setX(cubo1.getX() - cuboSize);
                            cubo1.setY(cubo1.getY() - cuboSize);
                            cubo3.setX(cubo3.getX() + cuboSize);
                            cubo3.setY(cubo3.getY() + cuboSize);
                            cubo4.setX(cubo4.getX() - (cuboSize * 2));
                            rotacion = 3;
                        }
                        break;
                    case 3:
                        // With cubo1 in column 14, the normal turn would put cubo3 in column 15,
                        // so the result is shifted one column left.
                        if (cubo1.getX() == cuboSize * 14) {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() - (cuboSize * 2));
                                cubo1.setY(cubo1.getY() + cuboSize);
                                cubo2.setX(cubo2.getX() - cuboSize);
                                cubo3.setY(cubo3.getY() - cuboSize);
                                cubo4.setX(cubo4.getX() - cuboSize);
                                cubo4.setY(cubo4.getY() + (cuboSize * 2));
                                rotacion = 0;
                            }
                        } else {
                            if (!choqueRotacion(arrayCubos)) {
                                cubo1.setX(cubo1.getX() - cuboSize);
                                cubo1.setY(cubo1.getY() + cuboSize);
                                cubo3.setX(cubo3.getX() + cuboSize);
                                cubo3.setY(cubo3.getY() - cuboSize);
                                cubo4.setY(cubo4.getY() + (cuboSize * 2));
                                rotacion = 0;
                            }
                        }
                        break;
                }
                break;


        }

    }

    // Comprueba si las posiciones que ocuparía la pieza tras rotar ya están ocupadas
    private boolean choqueRotacion(List<Cubo> arrayCubos) {
        // Holds true and is returned as the blocked answer by every matching test; all other exits
        // return false.
        boolean choque = true;
        // A fresh iterator for this call. Each loop returns on its first match, so the list is
        // walked at most once.
        Iterator<Cubo> iteratorCuboF = arrayCubos.iterator();

        // Each branch pairs with the rotar branch for the same modelo, rotacion and edge column.
        // It tests each moving cube's current position plus that branch's offset against every
        // cube in the list. Cubes that keep their cell are not tested. The method must run before
        // rotar moves anything, because it reads the current positions and rotacion. With an empty
        // list, only the floor tests can block.
        if (modelo == 1) {
            if (rotacion == 0) {
                while (iteratorCuboF.hasNext()) {
                    Cubo iteratorCubos = iteratorCuboF.next();
                    // Targets: cubo1 one column right and one row down, cubo3 one column left and
                    // one row up, and cubo4 two rows up. cubo2, the pivot, is not tested.
                    if ((cubo1.getX() + cuboSize == iteratorCubos.getX() && cubo1.getY() + cuboSize == iteratorCubos.getY())
                            || (cubo3.getX() - cuboSize == iteratorCubos.getX() && cubo3.getY() - cuboSize == iteratorCubos.getY())
                            || (cubo4.getX() == iteratorCubos.getX() && cubo4.getY() - (cuboSize * 2) == iteratorCubos.getY())) {
                        return choque;
                    }
                }
                return false;

            } else if (rotacion == 1) {
                // Same edge test as rotar, so at column 5 the cells checked are those of the
                // shifted turn. All four cubes are tested, because cubo2 moves in that turn.
                if (cubo1.getX() == cuboSize * 5) {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() + (cuboSize * 2) == iteratorCubos.getX() && cubo1.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo2.getX() + cuboSize == iteratorCubos.getX() && cubo2.getY() == iteratorCubos.getY())
                                || (cubo3.getX() == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() - cuboSize == iteratorCubos.getX() && cubo4.getY() == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;

                } else {
                    // Away from the edge, the targets are cubo1 up-right, cubo3 down-left and
                    // cubo4 two columns left.
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() + cuboSize == iteratorCubos.getX() && cubo1.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() - cuboSize == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() - (cuboSize * 2) == iteratorCubos.getX() && cubo4.getY() == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;
                }

            } else if (rotacion == 2) {
                while (iteratorCuboF.hasNext()) {
                    Cubo iteratorCubos = iteratorCuboF.next();
                    if ((cubo1.getX() - cuboSize == iteratorCubos.getX() && cubo1.getY() - cuboSize == iteratorCubos.getY())
                            || (cubo3.getX() + cuboSize == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                            || (cubo4.getX() == iteratorCubos.getX() && cubo4.getY() + (cuboSize * 2) == iteratorCubos.getY())) {
                        return choque;
                    }
                }
                // The list test does not cover the floor. On row 24 this turn would push cubo3 to
                // row 25, so it is refused: with cuboSize 40, that is cubo1 at y 960.
                if (cubo1.getY() == cuboSize * 24) {
                    return choque;
                } else {
                    return false;
                }

            } else if (rotacion == 3) {
                // At the right edge, all four cubes are tested because the shifted turn moves
                // cubo2 as well.
                if (cubo1.getX() == cuboSize * 14) {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() - (cuboSize * 2) == iteratorCubos.getX() && cubo1.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo2.getX() - cuboSize == iteratorCubos.getX() && cubo2.getY() == iteratorCubos.getY())
                                || (cubo3.getX() == iteratorCubos.getX() && cubo3.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() + cuboSize == iteratorCubos.getX() && cubo4.getY() == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;

                } else {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() - cuboSize == iteratorCubos.getX() && cubo1.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() + cuboSize == iteratorCubos.getX() && cubo3.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() + (cuboSize * 2) == iteratorCubos.getX() && cubo4.getY() == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;
                }
            }


        } else if (modelo == 2) {
            // Layout 2 has two orientations, so only rotacion 0 and 1 have tests.
            if (rotacion == 0) {
                while (iteratorCuboF.hasNext()) {
                    Cubo iteratorCubos = iteratorCuboF.next();
                    if ((cubo1.getX() + cuboSize == iteratorCubos.getX() && cubo1.getY() + cuboSize == iteratorCubos.getY())
                            || (cubo3.getX() + cuboSize == iteratorCubos.getX() && cubo3.getY() - cuboSize == iteratorCubos.getY())
                            || (cubo4.getX() == iteratorCubos.getX() && cubo4.getY() - (cuboSize * 2) == iteratorCubos.getY())) {
                        return choque;
                    }
                }
                return false;

            } else if (rotacion == 1) {
                // Shifted turn at column 5: cubo1 keeps its column and rises one row, while cubo2
                // and cubo4 move one column right.
                if (cubo1.getX() == cuboSize * 5) {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() == iteratorCubos.getX() && cubo1.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo2.getX() + cuboSize == iteratorCubos.getX() && cubo2.getY() == iteratorCubos.getY())
                                || (cubo3.getX() == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() + cuboSize == iteratorCubos.getX() && cubo4.getY() + (cuboSize * 2) == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;

                } else {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() - cuboSize == iteratorCubos.getX() && cubo1.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() - cuboSize == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() == iteratorCubos.getX() && cubo4.getY() + (cuboSize * 2) == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;
                }

            }


        } else if (modelo == 3) {
            // Layout 3 also has only rotacion 0 and 1. Its pivot is cubo1, so the normal tests
            // cover cubo2, cubo3 and cubo4.
            if (rotacion == 0) {
                while (iteratorCuboF.hasNext()) {
                    Cubo iteratorCubos = iteratorCuboF.next();
                    if ((cubo2.getX() - cuboSize == iteratorCubos.getX() && cubo2.getY() - cuboSize == iteratorCubos.getY())
                            || (cubo3.getX() + (cuboSize * 2) == iteratorCubos.getX() && cubo3.getY() == iteratorCubos.getY())
                            || (cubo4.getX() + cuboSize == iteratorCubos.getX() && cubo4.getY() - cuboSize == iteratorCubos.getY())) {
                        return choque;
                    }
                }
                return false;

            } else if (rotacion == 1) {
                if (cubo1.getX() == cuboSize * 5) {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() + (cuboSize * 2) == iteratorCubos.getX() && cubo1.getY() == iteratorCubos.getY())
                                || (cubo2.getX() + cuboSize == iteratorCubos.getX() && cubo2.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() - cuboSize == iteratorCubos.getX() && cubo3.getY() == iteratorCubos.getY())
                                || (cubo4.getX() == iteratorCubos.getX() && cubo4.getY() + cuboSize == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;

                } else {
                    // Normal turn back: cubo2 down-right, cubo3 two columns left, and cubo4
                    // down-left.
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo2.getX() + cuboSize == iteratorCubos.getX() && cubo2.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() - (cuboSize * 2) == iteratorCubos.getX() && cubo3.getY() == iteratorCubos.getY())
                                || (cubo4.getX() - cuboSize == iteratorCubos.getX() && cubo4.getY() + cuboSize == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;
                }

            }


        } else if (modelo == 5) {

            // The straight piece is tested against the list first and then against the floor.
            if (rotacion == 0) {
                while (iteratorCuboF.hasNext()) {
                    Cubo iteratorCubos = iteratorCuboF.next();
                    if ((cubo1.getX() + (cuboSize * 2) == iteratorCubos.getX() && cubo1.getY() + (cuboSize * 2) == iteratorCubos.getY())
                            || (cubo2.getX() + cuboSize == iteratorCubos.getX() && cubo2.getY() + cuboSize == iteratorCubos.getY())
                            || (cubo4.getX() - cuboSize == iteratorCubos.getX() && cubo4.getY() - cuboSize == iteratorCubos.getY())) {
                        return choque;
                    }
                }
                // On row 23 or 24, cubo1 would end two rows lower, at row 25 or 26, below the
                // floor row. Those rows block the turn even with an empty list.
                if (cubo1.getY() == cuboSize * 24 || cubo1.getY() == cuboSize * 23) {
                    return choque;
                }
                return false;

            } else if (rotacion == 1) {
                // The four edge cases here follow rotar's column tests for cubo1 exactly. The
                // shifted targets are worked out per branch, so a change to one side needs the
                // same change in the other.
                if (cubo1.getX() == cuboSize * 5) {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() == iteratorCubos.getX() && cubo1.getY() - (cuboSize * 2) == iteratorCubos.getY())
                                || (cubo2.getX() + cuboSize == iteratorCubos.getX() && cubo2.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() + (cuboSize * 2) == iteratorCubos.getX() && cubo3.getY() == iteratorCubos.getY())
                                || (cubo4.getX() + (cuboSize * 3) == iteratorCubos.getX() && cubo4.getY() + cuboSize == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;

                } else if (cubo1.getX() == cuboSize * 6) {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() - cuboSize == iteratorCubos.getX() && cubo1.getY() - (cuboSize * 2) == iteratorCubos.getY())
                                || (cubo2.getX() == iteratorCubos.getX() && cubo2.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() + cuboSize == iteratorCubos.getX() && cubo3.getY() == iteratorCubos.getY())
                                || (cubo4.getX() + (cuboSize * 2) == iteratorCubos.getX() && cubo4.getY() + cuboSize == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;

                } else if (cubo1.getX() == cuboSize * 14) {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() - (cuboSize * 3) == iteratorCubos.getX() && cubo1.getY() - (cuboSize * 2) == iteratorCubos.getY())
                                || (cubo2.getX() - (cuboSize * 2) == iteratorCubos.getX() && cubo2.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() - cuboSize == iteratorCubos.getX() && cubo3.getY() == iteratorCubos.getY())
                                || (cubo4.getX() == iteratorCubos.getX() && cubo4.getY() + cuboSize == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;
                } else {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() - (cuboSize * 2) == iteratorCubos.getX() && cubo1.getY() - (cuboSize * 2) == iteratorCubos.getY())
                                || (cubo2.getX() - cuboSize == iteratorCubos.getX() && cubo2.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() + cuboSize == iteratorCubos.getX() && cubo4.getY() + cuboSize == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;
                }

            }


        } else if (modelo == 6) {
            // Layout 6 uses all four orientations, with cubo2 as the untested pivot in the normal
            // turns.
            if (rotacion == 0) {
                while (iteratorCuboF.hasNext()) {
                    Cubo iteratorCubos = iteratorCuboF.next();
                    if ((cubo1.getX() + cuboSize == iteratorCubos.getX() && cubo1.getY() + cuboSize == iteratorCubos.getY())
                            || (cubo3.getX() - cuboSize == iteratorCubos.getX() && cubo3.getY() - cuboSize == iteratorCubos.getY())
                            || (cubo4.getX() + cuboSize == iteratorCubos.getX() && cubo4.getY() - cuboSize == iteratorCubos.getY())) {
                        return choque;
                    }
                }
                return false;

            } else if (rotacion == 1) {
                if (cubo1.getX() == cuboSize * 5) {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() + (cuboSize * 2) == iteratorCubos.getX() && cubo1.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo2.getX() + cuboSize == iteratorCubos.getX() && cubo2.getY() == iteratorCubos.getY())
                                || (cubo3.getX() == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() == iteratorCubos.getX() && cubo4.getY() - cuboSize == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;

                } else {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() + cuboSize == iteratorCubos.getX() && cubo1.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() - cuboSize == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() - cuboSize == iteratorCubos.getX() && cubo4.getY() - cuboSize == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;
                }

            } else if (rotacion == 2) {
                while (iteratorCuboF.hasNext()) {
                    Cubo iteratorCubos = iteratorCuboF.next();
                    if ((cubo1.getX() - cuboSize == iteratorCubos.getX() && cubo1.getY() - cuboSize == iteratorCubos.getY())
                            || (cubo3.getX() + cuboSize == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                            || (cubo4.getX() - cuboSize == iteratorCubos.getX() && cubo4.getY() + cuboSize == iteratorCubos.getY())) {
                        return choque;
                    }
                }
                // cubo3 would move below cubo1's row, so cubo1 on row 24 blocks the turn whatever
                // the list holds.
                if (cubo1.getY() == cuboSize * 24) {
                    return choque;
                } else {
                    return false;
                }

            } else if (rotacion == 3) {
                if (cubo1.getX() == cuboSize * 14) {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() - (cuboSize * 2) == iteratorCubos.getX() && cubo1.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo2.getX() - cuboSize == iteratorCubos.getX() && cubo2.getY() == iteratorCubos.getY())
                                || (cubo3.getX() == iteratorCubos.getX() && cubo3.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() == iteratorCubos.getX() && cubo4.getY() + cuboSize == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;

                } else {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() - cuboSize == iteratorCubos.getX() && cubo1.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() + cuboSize == iteratorCubos.getX() && cubo3.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() + cuboSize == iteratorCubos.getX() && cubo4.getY() + cuboSize == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;
                }
            }

        } else if (modelo == 7) {
            // Layout 7 follows the same four-step pattern as layout 6, with different offsets for
            // cubo4.
            if (rotacion == 0) {
                while (iteratorCuboF.hasNext()) {
                    Cubo iteratorCubos = iteratorCuboF.next();
                    if ((cubo1.getX() + cuboSize == iteratorCubos.getX() && cubo1.getY() + cuboSize == iteratorCubos.getY())
                            || (cubo3.getX() - cuboSize == iteratorCubos.getX() && cubo3.getY() - cuboSize == iteratorCubos.getY())
                            || (cubo4.getX() + (cuboSize * 2) == iteratorCubos.getX() && cubo4.getY() == iteratorCubos.getY())) {
                        return choque;
                    }
                }
                return false;

            } else if (rotacion == 1) {
                if (cubo1.getX() == cuboSize * 5) {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() + (cuboSize * 2) == iteratorCubos.getX() && cubo1.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo2.getX() + cuboSize == iteratorCubos.getX() && cubo2.getY() == iteratorCubos.getY())
                                || (cubo3.getX() == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() + cuboSize == iteratorCubos.getX() && cubo4.getY() - (cuboSize * 2) == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;

                } else {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() + cuboSize == iteratorCubos.getX() && cubo1.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() - cuboSize == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() == iteratorCubos.getX() && cubo4.getY() - (cuboSize * 2) == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;
                }

            } else if (rotacion == 2) {
                while (iteratorCuboF.hasNext()) {
                    Cubo iteratorCubos = iteratorCuboF.next();
                    if ((cubo1.getX() - cuboSize == iteratorCubos.getX() && cubo1.getY() - cuboSize == iteratorCubos.getY())
                            || (cubo3.getX() + cuboSize == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                            || (cubo4.getX() - (cuboSize * 2) == iteratorCubos.getX() && cubo4.getY() == iteratorCubos.getY())) {
                        return choque;
                    }
                }
                // As in layouts 1 and 6, cubo3 would go one row below cubo1, so row 24 blocks this
                // turn.
                if (cubo1.getY() == cuboSize * 24) {
                    return choque;
                } else {
                    return false;
                }

            } else if (rotacion == 3) {
                if (cubo1.getX() == cuboSize * 14) {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() - (cuboSize * 2) == iteratorCubos.getX() && cubo1.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo2.getX() - cuboSize == iteratorCubos.getX() && cubo2.getY() == iteratorCubos.getY())
                                || (cubo3.getX() == iteratorCubos.getX() && cubo3.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() - cuboSize == iteratorCubos.getX() && cubo4.getY() + (cuboSize * 2) == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;

                } else {
                    while (iteratorCuboF.hasNext()) {
                        Cubo iteratorCubos = iteratorCuboF.next();
                        if ((cubo1.getX() - cuboSize == iteratorCubos.getX() && cubo1.getY() + cuboSize == iteratorCubos.getY())
                                || (cubo3.getX() + cuboSize == iteratorCubos.getX() && cubo3.getY() - cuboSize == iteratorCubos.getY())
                                || (cubo4.getX() == iteratorCubos.getX() && cubo4.getY() + (cuboSize * 2) == iteratorCubos.getY())) {
                            return choque;
                        }
                    }
                    return false;
                }
            }

        }
        // Reached for layout 4, which has no rotation table, and for any combination with no
        // branch above; such calls report no collision.
        return false;
    }


    /**
     * Reports true when any cube of the piece sits directly above a cube in the list: same x, with
     * the list cube one cell lower. The floor is not checked here, so an empty list always gives
     * false; update and bajarParar handle row 24.
     */
    public boolean comprobarColisionAbajo(List<Cubo> arrayCubos) {
        boolean choque = true;
        Iterator<Cubo> iteratorCuboF = arrayCubos.iterator();

        while (iteratorCuboF.hasNext()) {
            {
                Cubo iteratorCubos = iteratorCuboF.next();
                // Example with cuboSize 40: cubo3 at (400, 600) and a list cube at (400, 640)
                // match, because 600 + 40 equals 640.
                if ((cubo1.getX() == iteratorCubos.getX() && cubo1.getY() + cuboSize == iteratorCubos.getY())
                        || (cubo2.getX() == iteratorCubos.getX() && cubo2.getY() + cuboSize == iteratorCubos.getY())
                        || (cubo3.getX() == iteratorCubos.getX() && cubo3.getY() + cuboSize == iteratorCubos.getY())
                        || (cubo4.getX() == iteratorCubos.getX() && cubo4.getY() + cuboSize == iteratorCubos.getY())) {
                    return choque;
                }
            }
        }
        return false;
    }

    // Fuera del límite derecho del tablero también cuenta como choque
    public boolean comprobarColisionDerecha(List<Cubo> arrayCubos) {
        // True is the blocked answer, returned both for a cube at the edge and for a neighbouring
        // cube in the list.
        boolean choque = true;
        Iterator<Cubo> iteratorCuboF = arrayCubos.iterator();

        // A cube in column 14 (x above 13 times cuboSize) is already at the right edge, so the
        // move is refused without scanning the list. With cuboSize 40, a cube at x 560 fails 560
        // <= 520.
        if (cubo1.getX() <= (cuboSize * 13) && cubo2.getX() <= (cuboSize * 13) && cubo3.getX() <= (cuboSize * 13) && cubo4.getX() <= (cuboSize * 13)) {
            while (iteratorCuboF.hasNext()) {
                {
                    Cubo iteratorCubos = iteratorCuboF.next();
                    // A list cube one cell to the right of any piece cube, in the same row, blocks
                    // the move.
                    if ((cubo1.getX() == iteratorCubos.getX() - cuboSize && cubo1.getY() == iteratorCubos.getY())
                            || (cubo2.getX() == iteratorCubos.getX() - cuboSize && cubo2.getY() == iteratorCubos.getY())
                            || (cubo3.getX() == iteratorCubos.getX() - cuboSize && cubo3.getY() == iteratorCubos.getY())
                            || (cubo4.getX() == iteratorCubos.getX() - cuboSize && cubo4.getY() == iteratorCubos.getY())) {
                        return choque;
                    }
                }
            }
            return false;
        }
        return choque;
    }

    // Fuera del límite izquierdo del tablero también cuenta como choque
    public boolean comprobarColisionIzquierda(List<Cubo> arrayCubos) {
        // True is the blocked answer, returned both for a cube at the edge and for a neighbouring
        // cube in the list.
        boolean choque = true;
        Iterator<Cubo> iteratorCuboF = arrayCubos.iterator();

        // Column 5 is the left edge: any cube with x below 6 times cuboSize ends the check as
        // blocked. For example, with cuboSize 40, x 200 fails 200 >= 240.
        if (cubo1.getX() >= (cuboSize * 6) && cubo2.getX() >= (cuboSize * 6) && cubo3.getX() >= (cuboSize * 6) && cubo4.getX() >= (cuboSize * 6)) {
            while (iteratorCuboF.hasNext()) {
                {
                    Cubo iteratorCubos = iteratorCuboF.next();
                    // A list cube one cell to the left of any piece cube, in the same row, blocks
                    // the move.
                    if ((cubo1.getX() == iteratorCubos.getX() + cuboSize && cubo1.getY() == iteratorCubos.getY())
                            || (cubo2.getX() == iteratorCubos.getX() + cuboSize && cubo2.getY() == iteratorCubos.getY())
                            || (cubo3.getX() == iteratorCubos.getX() + cuboSize && cubo3.getY() == iteratorCubos.getY())
                            || (cubo4.getX() == iteratorCubos.getX() + cuboSize && cubo4.getY() == iteratorCubos.getY())) {
                        return choque;
                    }
                }
            }
            return false;
        }
        return choque;
    }

    /**
     * Drops the piece as far as it will go in one call. Each pass checks for a cube below, then
     * the floor, then moves one row. movimiento is cleared only when the floor ends the drop;
     * stopping on a listed cube leaves it unchanged. Example with cuboSize 40 and an empty list: a
     * lowest cube at y 880 moves to 920, then 960, and the third pass finds row 24 and stops.
     */
    public void bajarParar(List<Cubo> arrayCubos) {
        while (!comprobarColisionAbajo(arrayCubos)) {
            // Uses >= where update uses a strict test, so a piece already on or past row 24 stops
            // at once without moving.
            if (cubo1.getY() >= cuboSize * 24 || cubo2.getY() >= cuboSize * 24
                    || cubo3.getY() >= cuboSize * 24 || cubo4.getY() >= cuboSize * 24) {
                movimiento = false;
                break;
            }
            piezaAbajo();
        }
    }
}
