package com.FennoZo.Filter.photo.corephoto.controller;

import android.view.MotionEvent;

/**
 * Turns touches into moves of the object under the first finger: one finger drags it, two fingers
 * also scale it (by their distance, or per axis by their spread) and turn it (by the angle of the
 * line between them). Each change is measured from where the gesture, or its latest change in
 * finger count, began.
 */
public class MultiTouchController {
    private final MultiTouchObjectCanvas canvas;
    private final PointInfo startPoint = new PointInfo();
    private final PointInfo curPoint = new PointInfo();
    private final PositionAndScale startPos = new PositionAndScale();
    private final PositionAndScale newPos = new PositionAndScale();
    private Object dragged;

    public MultiTouchController(MultiTouchObjectCanvas canvas) {
        this.canvas = canvas;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A lifted finger still appears in its own event, so it is left out.
        curPoint.set(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        if (action == MotionEvent.ACTION_DOWN) {
            dragged = canvas.getDraggableObjectAtPoint(curPoint);
            canvas.selectObject(dragged, curPoint);
            anchor();
        } else if (dragged == null) {
            return true;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            anchor();
        } else if (action == MotionEvent.ACTION_MOVE) {
            PositionAndScale s = startPos;
            newPos.set(s.xOff + curPoint.x - startPoint.x, s.yOff + curPoint.y - startPoint.y,
                    s.updateScale, s.updateScale ? s.scale * ratio(curPoint.distance, startPoint.distance) : s.scale,
                    s.updateScaleXY,
                    s.updateScaleXY ? s.scaleX * ratio(curPoint.spanX, startPoint.spanX) : s.scaleX,
                    s.updateScaleXY ? s.scaleY * ratio(curPoint.spanY, startPoint.spanY) : s.scaleY,
                    s.updateAngle, s.updateAngle ? s.angle + curPoint.angle - startPoint.angle : s.angle);
            canvas.setPositionAndScale(dragged, newPos, curPoint);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragged = null;
        }
        return true;
    }

    private void anchor() {
        startPoint.set(curPoint);
        if (dragged != null) {
            canvas.getPositionAndScale(dragged, startPos);
        }
    }

    private static float ratio(float now, float start) {
        return start > 0 && now > 0 ? now / start : 1;
    }

    /**
     * The fingers down: their centre, how many, and for two or more the distance, spread and
     * angle between the first two.
     */
    public static class PointInfo {
        private float x;
        private float y;
        private int numPoints;
        private float distance;
        private float spanX;
        private float spanY;
        private float angle;

        void set(MotionEvent event, int skip) {
            float[] px = new float[2];
            float[] py = new float[2];
            float sumX = 0;
            float sumY = 0;
            numPoints = 0;
            for (int i = 0; i < event.getPointerCount(); i++) {
                if (i != skip) {
                    if (numPoints < 2) {
                        px[numPoints] = event.getX(i);
                        py[numPoints] = event.getY(i);
                    }
                    sumX += event.getX(i);
                    sumY += event.getY(i);
                    numPoints++;
                }
            }
            x = sumX / Math.max(1, numPoints);
            y = sumY / Math.max(1, numPoints);
            spanX = numPoints > 1 ? Math.abs(px[1] - px[0]) : 0;
            spanY = numPoints > 1 ? Math.abs(py[1] - py[0]) : 0;
            distance = (float) Math.hypot(spanX, spanY);
            angle = numPoints > 1 ? (float) Math.atan2(py[1] - py[0], px[1] - px[0]) : 0;
        }

        public void set(PointInfo other) {
            x = other.x;
            y = other.y;
            numPoints = other.numPoints;
            distance = other.distance;
            spanX = other.spanX;
            spanY = other.spanY;
            angle = other.angle;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public int getNumTouchPoints() {
            return numPoints;
        }
    }

    /**
     * An object's position, in the units of its canvas, its scale, and its angle in radians. The
     * flags say which of scale, per-axis scale and angle a gesture may change.
     */
    public static class PositionAndScale {
        private float xOff;
        private float yOff;
        private boolean updateScale;
        private float scale;
        private boolean updateScaleXY;
        private float scaleX;
        private float scaleY;
        private boolean updateAngle;
        private float angle;

        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                        float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() {
            return xOff;
        }

        public float getYOff() {
            return yOff;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }

    /**
     * The surface whose objects the controller moves.
     */
    public interface MultiTouchObjectCanvas {
        /**
         * The object under the touch, or null to move nothing.
         */
        Object getDraggableObjectAtPoint(PointInfo touchPoint);

        void getPositionAndScale(Object obj, PositionAndScale objPosAndScaleOut);

        boolean setPositionAndScale(Object obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        void selectObject(Object obj, PointInfo touchPoint);
    }
}
