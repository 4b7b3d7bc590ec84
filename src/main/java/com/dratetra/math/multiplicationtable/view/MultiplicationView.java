/*
 * Lets the user span an axis-aligned rectangle with one or two fingers and fills it with a grid of
 * equal rounded squares, reporting columns, rows and their product to an OnListener. onTouchEvent
 * moves four corner points, puts them back in top-left, top-right, bottom-right, bottom-left
 * order, then stores counts, start and spacing in fields that onDraw only reads. The square side
 * is fixed on the first draw, and each draw requests the next one.
 */
package com.dratetra.math.multiplicationtable.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dratetra.math.multiplicationtable.R;

import java.util.ArrayList;
import java.util.List;

public class MultiplicationView extends View {

    OnListener m_listener;
    /**
     * False until the first one- or two-finger touch or clear(); while false, onDraw shows the
     * centred gesture hint.
     */
    Boolean m_isTouched = false;
    Paint m_paint = new Paint();

    /**
     * onChanged fires during a gesture whenever the column or row count changes; onChangedSelect
     * fires once on finger lift if the rectangle changed since the last lift.
     */
    public interface OnListener {
        public void onChanged(Integer pX, Integer pY, Integer pResult);
        public void onChangedSelect(Integer pX, Integer pY, Integer pResult);
    }

    /**
     * Gap in pixels, counted dimension+1 times when sizing the square and added to the side as the
     * minimum pitch when counting cells.
     */
    Integer m_margin = 4;
    Integer m_dimension = 11;
    /**
     * The first onDraw sizes the square and then empties this state, so sizing happens once per
     * view.
     */
    String m_State = "START";

    /**
     * Stays 1 until the first draw; it also serves as the grab radius for corners.
     */
    float m_SquareSide = 1;
    Integer m_x = 0;
    Integer m_y = 0;
    Integer m_result = 0;
    Integer m_lx = 0;
    Integer m_ly = 0;
    /**
     * Half of each cell's unused length, put on both sides of every square so the grid spans the
     * whole rectangle.
     */
    float m_marginx = 1;
    float m_marginy = 1;
    Integer m_startx = 0;
    Integer m_starty = 0;
    float m_cubeAllx = 0;
    float m_cubeAlly = 0;
    /**
     * Last reported "columns_rows" key; onChanged is called only when the key differs.
     */
    String m_oldTmp = "";

    float m_tmpx;
    float m_tmpy;
    Integer i;
    Integer j;
    RectF m_rectF = new RectF(0, 0, 0, 0);
    /**
     * After each one- or two-finger event, ordered top-left, top-right, bottom-right, bottom-left.
     */
    List<Point> m_corners = new ArrayList<Point>();
    /**
     * Index of the dragged corner, or -1; it stays held across move events until the finger lifts
     * or another pointer count arrives, so the search runs only when a drag starts.
     */
    Integer m_selectedCorner = -1;
Boolean m_isSelectStart;
    Canvas m_canvas;
    //-----------------------------------------------------------
    Context m_context;
    public MultiplicationView(Context context) {
        super(context);
    }

    /**
     * Used when inflated from a layout; it sets the square colour, loads the hint bitmap and
     * creates the four corners that onTouchEvent indexes.
     */
    public MultiplicationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_isSelectStart = false;
        m_context = context;

        m_paint.setColor(getResources().getColor(R.color.squareColor));

        m_bitmapGestures_zoom = BitmapFactory.decodeResource(getResources(), R.drawable.gestures_zoom);

        m_corners.clear();
        for(int i=0;i<4;++i) {
            m_corners.add(new Point(0,0));
        }


    }


    Bitmap m_bitmapGestures_zoom;
    public void setOnListener(OnListener pListener) {m_listener = pListener;}
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        m_canvas = canvas;
        m_canvas.drawColor(getResources().getColor(R.color.backgroundColor));

        if(m_State == "START") {
            // Integer arithmetic on the shorter side: 1080 x 1920 gives (1080 - 12*4) / 11 = 93,
            // so eleven squares and twelve gaps fit across.
            m_SquareSide = (Math.min(canvas.getWidth(), canvas.getHeight()) - (m_dimension+1)*m_margin) / m_dimension ;
            // A 50 px shorter side gives (50 - 48) / 11 = 0, which is raised to 1 so squares stay
            // visible and corners stay grabbable.
            if(m_SquareSide == 0 ) {
                m_SquareSide = 1;
            }

            m_State ="";
        }

        if(m_isTouched == false ) {
                canvas.drawBitmap(m_bitmapGestures_zoom, (canvas.getWidth() / 2 - m_bitmapGestures_zoom.getWidth()/2), (canvas.getHeight() / 2 - m_bitmapGestures_zoom.getHeight()/2), null);
        }

        for(j=0;j<m_y;j++) {
            for(i=0;i<m_x;i++) {
                // Cell (i, j) starts at the rectangle corner plus i pitches plus one margin; with
                // start 100, pitch 100 and margin 3.5, the third column is at 303.5.
                m_tmpx = m_startx + i*m_cubeAllx + m_marginx;
                m_tmpy = m_starty + j*m_cubeAlly + m_marginy;
                m_rectF.set(m_tmpx, m_tmpy, m_tmpx + m_SquareSide, m_tmpy + m_SquareSide);
                canvas.drawRoundRect(m_rectF, 3, 3, m_paint);
            }
        }

        // Requests the next frame at once, so the view redraws continuously, pausing 10 ms per
        // frame.
        invalidate();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e
                ) {
        }                                                                                       
        
        
    }

    private int modulo(int m, int n){
        int mod = m % n;
        if(mod < 0) mod += n;
        return mod;
    }

    /**
     * Both finger counts reshape the rectangle before the grid values are refreshed, and lift
     * handling comes last, so the release position is applied before onChangedSelect; returning
     * true keeps the rest of the gesture coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Boolean myIsChange = false;

        if(event.getPointerCount() == 1) {
            myIsChange = true;
            float myDist = -1;
            Integer myMin = -1;
            // Corners are scanned only when none is held; a corner within the grab radius wins at
            // once, otherwise the nearest edge midpoint is kept in myMin.
            if(m_selectedCorner == -1) {
                for (int i = 0; i < 4; i++) {//искать ближайший угол с радиусом  m_SquareSide
                    float myX = m_corners.get(i).x;
                    float myY = m_corners.get(i).y;
                    float myDistExt =  (myX-event.getX(0)) * (myX-event.getX(0)) + (myY-event.getY(0)) * (myY-event.getY(0));
                    if (myDistExt < m_SquareSide*m_SquareSide) {
                        if(m_selectedCorner == -1) {
                            m_selectedCorner = i;
                            break;
                        }
                    } else {
                        // Edge i joins corner i and corner i+1, so 0 is top, 1 right, 2 bottom and
                        // 3 left; the first midpoint seeds myDist, and with <= ties go to the
                        // later edge.
                        float myX1 = (m_corners.get((i) % 4).x + m_corners.get((i + 1) % 4).x) / 2;
                        float myY1 = (m_corners.get((i) % 4).y + m_corners.get((i + 1) % 4).y) / 2;
                        float myDistExt1 =  (myX1-event.getX(0)) * (myX1-event.getX(0)) + (myY1-event.getY(0)) * (myY1-event.getY(0));
                        if(myDist <0 ) {
                            myDist = myDistExt1;
                        }
                        if(myDistExt1 <= myDist) {
                            myMin = i;
                            myDist = myDistExt1;
                        }
                    }
                }
            }
            if(m_selectedCorner != -1) {
                //согласно выбранному углу, проверить, координаты, если есть пересечение, то перенести на доугую сторону
                if(m_selectedCorner == 0 && m_corners.get(1).x <(int)event.getX(0)) {
                    m_selectedCorner = 1;
                }
                if(m_selectedCorner == 3 && m_corners.get(2).x <(int)event.getX(0)) {
                    m_selectedCorner = 2;
                }
                if(m_selectedCorner == 1 && m_corners.get(0).x >(int)event.getX(0)) {
                    m_selectedCorner = 0;
                }
                if(m_selectedCorner == 2 && m_corners.get(3).x >(int)event.getX(0)) {
                    m_selectedCorner = 3;
                }
                if(m_selectedCorner == 0 && m_corners.get(3).y <(int)event.getY(0)) {
                    m_selectedCorner = 3;
                }
                if(m_selectedCorner == 1 && m_corners.get(2).y <(int)event.getY(0)) {
                    m_selectedCorner = 2;
                }
                if(m_selectedCorner == 3 && m_corners.get(0).y >(int)event.getY(0)) {
                    m_selectedCorner = 0;
                }
                if(m_selectedCorner == 2 && m_corners.get(1).y >(int)event.getY(0)) {
                    m_selectedCorner = 1;
                }

                // The held corner jumps to the finger, and its two neighbours are rebuilt from it
                // and the opposite corner, which stays fixed.
                m_corners.get(m_selectedCorner).set((int)event.getX(0),(int)event.getY(0));
                if(m_selectedCorner == 0) {
                    m_corners.get(1).set(m_corners.get(2).x,m_corners.get(0).y);
                    m_corners.get(3).set(m_corners.get(0).x,m_corners.get(2).y);
                } else
                if(m_selectedCorner == 1) {
                    m_corners.get(2).set(m_corners.get(1).x,m_corners.get(3).y);
                    m_corners.get(0).set(m_corners.get(3).x,m_corners.get(1).y);
                } else
                if(m_selectedCorner == 2) {
                    m_corners.get(3).set(m_corners.get(0).x,m_corners.get(2).y);
                    m_corners.get(1).set(m_corners.get(2).x,m_corners.get(0).y);
                } else
                if(m_selectedCorner == 3) {
                    m_corners.get(0).set(m_corners.get(3).x,m_corners.get(1).y);
                    m_corners.get(2).set(m_corners.get(1).x,m_corners.get(3).y);
                }
            } else
            if (myMin == 0) {
                m_corners.get(0).set(m_corners.get(0).x, (int) event.getY(0));
                m_corners.get(1).set(m_corners.get(1).x, (int) event.getY(0));
            } else if (myMin == 1) {
                m_corners.get(1).set((int)event.getX(0), m_corners.get(1).y);
                m_corners.get(2).set((int)event.getX(0), m_corners.get(2).y);
            } else if (myMin == 2) {
                m_corners.get(2).set(m_corners.get(2).x, (int) event.getY(0));
                m_corners.get(3).set(m_corners.get(3).x, (int) event.getY(0));
            } else if (myMin == 3) {
                m_corners.get(3).set((int)event.getX(0), m_corners.get(3).y);
                m_corners.get(0).set((int)event.getX(0), m_corners.get(0).y);
            }

            // привести углы к порядку: 0 - левый верхний, 1 - правый верхний, 2 - правый нижний, 3 - левый нижний
            // The bounds are read before any corner is overwritten.
            int myMinX = MathMin(m_corners.get(0).x,m_corners.get(1).x,m_corners.get(2).x,m_corners.get(3).x);
            int myMaxX = MathMax(m_corners.get(0).x,m_corners.get(1).x,m_corners.get(2).x,m_corners.get(3).x);
            int myMinY = MathMin(m_corners.get(0).y,m_corners.get(1).y,m_corners.get(2).y,m_corners.get(3).y);
            int myMaxY = MathMax(m_corners.get(0).y,m_corners.get(1).y,m_corners.get(2).y,m_corners.get(3).y);
            // Rebuilding from the bounds also undoes an edge dragged past its opposite: a top at y
            // 500 and a bottom at 300 become top 300 and bottom 500.
            m_corners.get(0).set(myMinX, myMinY);
            m_corners.get(1).set(myMaxX, myMinY);
            m_corners.get(2).set(myMaxX, myMaxY);
            m_corners.get(3).set(myMinX, myMaxY);
        } else if (event.getPointerCount() == 2) {
            m_selectedCorner = -1;
            myIsChange = true;

            m_corners.get(0).set(Math.min((int) event.getX(0), (int) event.getX(1)), Math.min((int) event.getY(0), (int) event.getY(1)));
            m_corners.get(1).set(Math.max((int) event.getX(0), (int) event.getX(1)), Math.min((int) event.getY(0), (int) event.getY(1)));
            m_corners.get(2).set(Math.max((int) event.getX(0), (int) event.getX(1)), Math.max((int) event.getY(0), (int) event.getY(1)));
            m_corners.get(3).set(Math.min((int) event.getX(0), (int) event.getX(1)), Math.max((int) event.getY(0), (int) event.getY(1)));
        } else {
            m_selectedCorner = -1;
        }

        if(myIsChange) {
            m_isTouched = true;
            m_isSelectStart = true;
            m_startx = m_corners.get(0).x;
            m_starty = m_corners.get(0).y;
            m_lx = Math.abs(m_corners.get(1).x - m_corners.get(0).x);
            m_ly = Math.abs(m_corners.get(3).y - m_corners.get(0).y);

            // Cells per axis at a pitch of side plus gap: with side 93 and gap 4, a width of 300
            // gives floor(300 / 97) = 3 columns.
            m_x = (int) Math.floor(m_lx / (m_SquareSide + m_margin));
            m_y = (int) Math.floor(m_ly / (m_SquareSide + m_margin));
            m_result = m_x * m_y;

            if(m_x != 0) {
                // The leftover width becomes two margins per cell: (300 - 3*93) / 6 = 3.5, so the
                // pitch is 100 and three cells fill exactly 300 px; with no cells the margin is 0.
                m_marginx = (m_lx - (m_x * m_SquareSide)) / (m_x * 2);
            } else {
                m_marginx = 0;
            }

            if(m_y != 0) {
                m_marginy = (m_ly - (m_y * m_SquareSide)) / (m_y * 2);
            } else {
                m_marginy = 0;
            }
            m_cubeAllx = 2 * m_marginx + m_SquareSide;
            m_cubeAlly = 2 * m_marginy  + m_SquareSide;
            // Only a new column/row pair triggers onChanged, so drags that keep the counts fire
            // nothing.
            if(m_oldTmp.equals(m_x.toString() + "_" + m_y.toString()  ) == false) {
                m_oldTmp = m_x.toString() + "_" + m_y.toString();
                if(m_listener != null) {m_listener.onChanged(m_x, m_y, m_result );}
            }

        }
        int action = event.getActionMasked();

                switch (action) {
                    case MotionEvent.ACTION_UP:
                        // Lifting the last finger releases the corner so the next touch searches
                        // again, and reports the final grid once if it changed.
                        m_selectedCorner = -1;
                        if(m_isSelectStart) {
                           if(m_listener != null) {m_listener.onChangedSelect(m_x, m_y, m_result);}
                            m_isSelectStart = false;
                        }
                        break;
                }

        return true;
    }

    /**
     * Int coordinates are compared as floats and truncated back to int.
     */
    private int MathMin(float p1, float p2, float p3, float p4) {
        return (int) Math.min(Math.min(p1,p2), Math.min(p3,p4));
    }
    private int MathMax(float p1, float p2, float p3, float p4) {
        return (int) Math.max(Math.max(p1,p2), Math.max(p3,p4));
    }

    /**
     * Takes a colour resource id; 0 restores the default square colour, and the change shows on
     * the next continuous redraw.
     */
    public void setColor(int pR_color) {
        if(pR_color != 0) { m_paint.setColor(getResources().getColor(pR_color)); } else { m_paint.setColor(getResources().getColor(R.color.squareColor));
        }
    }

    /**
     * Empties the grid and keeps the hint hidden. The corners stay where they are and no listener
     * is called; the continuous redraw shows the change on the next frame. The next rectangle is
     * reported even when it has the size of the one before.
     */
    public void clear() {
        m_isTouched = true;
        m_x = 0;
        m_y = 0;
        m_result = 0;
        m_oldTmp = "";
    }

}
