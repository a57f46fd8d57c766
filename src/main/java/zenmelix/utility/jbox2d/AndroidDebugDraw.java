/*
 * Renders a JBox2D world onto an Android Canvas, turning each solid circle the engine reports into
 * a rotated bitmap from ShamrockWallpaper instead of a drawn shape. drawSolidCircle counts its
 * calls in bodyIndex, so the n-th circle gets the n-th shamrock plus one slot for the quad; this
 * relies on circles arriving in the same order every frame. A canvas must be set, through the
 * constructor or setCanvas, before any draw call. Points and segments pass through the y-flipped
 * viewport transform, while circles and bitmaps use coordinates as given.
 */
package zenmelix.utility.jbox2d;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.service.wallpaper.WallpaperService;

import org.jbox2d.callbacks.DebugDraw;
import org.jbox2d.collision.AABB;
import org.jbox2d.common.Color3f;
import org.jbox2d.common.OBBViewportTransform;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import org.jbox2d.pooling.arrays.Vec2Array;

import zenmelix.wallpaper.shamrock.ShamrockWallpaper;

public class AndroidDebugDraw extends DebugDraw {
    private final Vec2Array vec2Array = new Vec2Array( );
    /**
     * Reference direction pointing down the world y axis; angle0 measures body axes against it.
     */
    private       Vec2 vec0;
    private Paint mPaint;
    private final Vec2 sp1 = new Vec2( );
    private final Vec2 sp2 = new Vec2( );
    private Canvas c;
    private Rect rectangle = new Rect( );
    /**
     * Position in the circle cycle; it persists across frames and wraps in drawSolidCircle.
     */
    private int bodyIndex = 0;

    public AndroidDebugDraw(Canvas canvas) {
        // The cast picks the Engine constructor, because a bare null would be ambiguous between
        // the two; the engine itself is not stored.
        this((WallpaperService.Engine) null);

        c = canvas;
    }

    public AndroidDebugDraw(WallpaperService.Engine engine){
        super(new OBBViewportTransform( ));

        // Canvas y grows downward, so the flip affects every getWorldToScreenToOut caller.
        viewportTransform.setYFlip(true);
        mPaint = new Paint( );
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2.f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        vec0 = new Vec2(0.f, -10.f);
    }

    public void setCanvas(Canvas canvas) {
        c = canvas;
    }

    public void drawCircle(final Vec2 center, final float radius, final Color3f color) {
            // border color
        int colorAndroid = Color.rgb((int)color.x, (int)color.y, (int)color.z);
        mPaint.setColor(colorAndroid);
        // Center and radius are used as canvas pixels without the viewport transform; center
        // (50,50) with radius 10 gives the box from 40,40 to 60,60.
        int left = (int)(center.x - radius);
        int right = (int)(center.x + radius);
        int top = (int)(center.y - radius);
        int bottom = (int)(center.y + radius);

        rectangle.set(left, top, right, bottom);
        c.drawOval(new RectF(rectangle), mPaint);

    }

    public void drawPoint(final Vec2 argPoint, final float argRadiusOnScreen, final Color3f color) {
        int colorAndroid = Color.rgb((int)color.x, (int)color.y, (int)color.z);
        mPaint.setColor(colorAndroid);
        getWorldToScreenToOut(argPoint, sp1);
        // Shifts the screen point up and left by the radius, so the dot lands at that offset
        // rather than on the transformed point.
        sp1.x -= argRadiusOnScreen;
        sp1.y -= argRadiusOnScreen;
        c.drawPoint(sp1.x, sp1.y, mPaint);

    }

    public void drawSegment(final Vec2 p1, final Vec2 p2, final Color3f color) {
        getWorldToScreenToOut(p1, sp1);
        getWorldToScreenToOut(p2, sp2);

        int colorAndroid = Color.rgb((int)color.x, (int)color.y, (int)color.z);
        mPaint.setColor(colorAndroid);
        c.drawLine((int)sp1.x, (int)sp1.y, (int)sp2.x, (int)sp2.y, mPaint);
    }

    public void drawAABB(AABB argAABB, final Color3f color) {
        // A pooled array of four vectors, filled with the box corners and handed to the base-class
        // drawPolygon.
        final Vec2[] vecs = this.vec2Array.get(4);
        argAABB.getVertices( vecs );
        drawPolygon(vecs, 4, color);
    }

    public void drawSolidCircle(final Vec2 center, final float radius, final Vec2 axis, final Color3f color) {
        // one extra slot for the quad when it exists
        int number;
        if (ShamrockWallpaper.mQuad != null)
            number = ShamrockWallpaper.NUMBER_SHAMROCKS + 1;
        else
            number = ShamrockWallpaper.NUMBER_SHAMROCKS;
        // Wraps the index. For example, with NUMBER_SHAMROCKS 3 and a quad present, successive
        // calls draw indices 0, 1, 2, 3, 0 and so on, and index 3 goes to the quad branch when
        // mShamrocks holds three entries.
        if (bodyIndex >= (number))
            bodyIndex = 0;
        drawShamrock(bodyIndex, center, axis);

        bodyIndex++;
    }

    /**
     * Polygons are not rendered.
     */
    public void drawSolidPolygon(final Vec2[] vertices, final int vertexCount, final Color3f color) {
    }

    public void drawString(final float x, final float y, final String text, final Color3f color) {
        int colorAndroid = Color.rgb((int)color.x, (int)color.y, (int)color.z);
        mPaint.setColor(colorAndroid);
        c.drawText(text, x, y, mPaint);
    }

    /**
     * Transforms are not rendered either.
     */
    public void drawTransform(final Transform xf) {
    }

    private void drawShamrock(int j, final Vec2 center, final Vec2 axis) {
        // Indices past the shamrock array select the quad; if no quad exists, nothing is drawn.
        if (j >= (ShamrockWallpaper.mShamrocks.length)) {
            if (ShamrockWallpaper.mQuad != null) {
                // save and restore bracket the rotation so it applies to this bitmap only; restore
                // still runs when drawBitmap throws, because the exception is caught and printed.
                c.save();
                c.rotate((float)angle0(axis), center.x, center.y);
                rectangle.set((int)center.x - ShamrockWallpaper.mQuad.size / 2, (int)(center.y - ShamrockWallpaper.mQuad.size / 2), (int)(center.x + ShamrockWallpaper.mQuad.size / 2), (int)(center.y + ShamrockWallpaper.mQuad.size / 2));
                try {
                    c.drawBitmap(ShamrockWallpaper.quad, null, rectangle, null);
                }
                catch (Exception e) {
                    e.printStackTrace( );
                }
                c.restore( );
            }
        }
        else {
            final ShamrockWallpaper.PointShamrock sham = ShamrockWallpaper.mShamrocks[j];
            c.save( );
            c.rotate((float)angle0(axis), center.x, center.y);
            rectangle.set((int)center.x - sham.size / 2, (int)(center.y - sham.size / 2), (int)(center.x + sham.size / 2), (int)(center.y + sham.size / 2));

            try {
                // Types outside 1 to 4 draw nothing.
                if (sham.shamrockType == 1) {
                    c.drawBitmap(ShamrockWallpaper.sham1, null, rectangle, null);
                }
                else if(sham.shamrockType == 2) {
                    c.drawBitmap(ShamrockWallpaper.sham2, null, rectangle, null);
                }
                else if (sham.shamrockType == 3) {
                    c.drawBitmap(ShamrockWallpaper.sham3, null, rectangle, null);
                }
                else if (sham.shamrockType == 4) {
                    c.drawBitmap(ShamrockWallpaper.sham4, null, rectangle, null);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            c.restore();
        }
    }

    double angle(Vec2 a, Vec2 b){
           // argomento in gradi compreso tra -180 e +180
        double dgr = 45.0/Math.atan(1.0);
        double c = Vec2.dot(a, b);
        double s = Vec2.cross(a, b);
        return Math.atan2(s,c)*dgr;
    }


    double angle0(Vec2 a) {
        // 45 divided by atan(1) equals 180/π, converting radians to degrees.
        double dgr = 45.0/Math.atan(1.0);
        double c = Vec2.dot(a, vec0);
        double s = Vec2.cross(a, vec0);
        // atan2 of cross over dot gives the signed angle from a to vec0; axis (1,0) gives dot 0
        // and cross -10, so -90 degrees.
        return Math.atan2(s,c)*dgr;
    }
}
