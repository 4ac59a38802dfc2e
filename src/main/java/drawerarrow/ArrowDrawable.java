/*
 * Draws a three-stroke icon that moves between parallel bars and an arrow as a progress value
 * changes. The constructor reads the stroke colour, thickness, gap, lengths and spin flag once,
 * from the theme's drawer-toggle style. setProgress stores a new value and invalidates. draw
 * rebuilds the reused path from the current fields on every call, centres it in the bounds, and
 * rotates the canvas according to spin and the resolved direction. Public fields can be changed
 * directly, but only the setters ask for a redraw.
 */
package drawerarrow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.LayoutDirection;

import com.galtenia.bettingtips.R;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.graphics.drawable.DrawableCompat;

public class ArrowDrawable extends Drawable {
    /**
     * Angle of each head stroke against the shaft at full progress; the constructor also uses it
     * to derive offset.
     */
    public static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45.0);
    public final Paint paint = new Paint();
    public final Path path = new Path();
    /**
     * Half the stroke width times cos 45°, so a thickness of 2 gives about 0.707; draw uses it to
     * shorten the shaft and to bring the head strokes' start points together.
     */
    public float offset;
    public boolean spin;
    public final int size;
    public float progress;
    public float barLength;
    public float arrowShaftLength;
    public float arrowHeadLength;
    public int direction = DrawerArrowDrawable.ARROW_DIRECTION_START;
    public float gap;

    public ArrowDrawable(Context cxt) {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setAntiAlias(true);
        // No attribute set is passed, so values come from the theme's drawerArrowStyle or else the
        // fallback style; the array is recycled at the end of the constructor.
        TypedArray typedArray = cxt.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        int col = typedArray.getColor(R.styleable.DrawerArrowToggle_color, 0);
        if (col != this.paint.getColor()) {
            this.paint.setColor(col);
            this.invalidateSelf();
        }

        float barThickness = typedArray.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F);
        if (this.paint.getStrokeWidth() != barThickness) {
            this.paint.setStrokeWidth(barThickness);
            // offset is computed only here, so it follows the thickness read at construction.
            this.offset = (float)(barThickness / 2.0F * Math.cos((double)ARROW_HEAD_ANGLE));
            this.invalidateSelf();
        }

        // Spinning defaults to true when the style leaves it unset, unlike the field's default of
        // false.
        boolean bool = typedArray.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true);
        if (this.spin != bool) {
            this.spin = bool;
            this.invalidateSelf();
        }

        // The gap, bar length and head length are rounded to whole pixels, but the shaft length is
        // not.
        float gap = (float)Math.round(typedArray.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F));
        if (gap != this.gap) {
            this.gap = gap;
            this.invalidateSelf();
        }

        this.size = typedArray.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        this.barLength = (float)Math.round(typedArray.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
        this.arrowHeadLength = (float)Math.round(typedArray.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
        this.arrowShaftLength = typedArray.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
        typedArray.recycle();
    }

    /**
     * Delegates to MathUtil.interpolate with the arguments reordered; draw passes the bar-state
     * value as from and the arrow-state value as to.
     */
    public static float interpolate(float from, float to, float progress) {
        return MathUtil.interpolate(to, from, progress, from);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        int direction = this.direction;
        // Whether the drawing is flipped, from the configured direction and the layout direction
        boolean flipped;
        // LEFT and RIGHT are absolute; END flips in left-to-right layouts, while START or any
        // other value flips in right-to-left ones.
        if (direction != DrawerArrowDrawable.ARROW_DIRECTION_LEFT && direction != DrawerArrowDrawable.ARROW_DIRECTION_RIGHT) {
            switch(direction) {
            case DrawerArrowDrawable.ARROW_DIRECTION_END:
                flipped = DrawableCompat.getLayoutDirection(this) == LayoutDirection.LTR;
                break;
            default:
                flipped = DrawableCompat.getLayoutDirection(this) == LayoutDirection.RTL;
                break;
            }
        } else {
            flipped = direction == DrawerArrowDrawable.ARROW_DIRECTION_RIGHT;
        }

        // Diagonal of a square with side arrowHeadLength, e.g. 6 gives about 8.49. The two head
        // strokes reach this length at full progress.
        float headDiagonal = (float)Math.sqrt((double)(this.arrowHeadLength * this.arrowHeadLength * 2.0F));
        float headLength = interpolate(this.barLength, headDiagonal, this.progress);
        float shaftLength = interpolate(this.barLength, this.arrowShaftLength, this.progress);
        float middlePadding = (float)Math.round(interpolate(0.0F, this.offset, this.progress));
        float rotation = interpolate(0.0F, ARROW_HEAD_ANGLE, this.progress);
        // Unflipped, the turn runs from -180 to 0; flipped, it runs from 0 to 180, and the spin
        // step below negates it.
        float canvasRotation = interpolate(flipped ? 0.0F : -180.0F, flipped ? 180.0F : 0.0F, this.progress);
        // At 45° with a headLength of about 8.49, both width and height round to 6, so each head
        // stroke ends 6 px across and 6 px up or down from its start.
        float headWidth = (float)Math.round((double)headLength * Math.cos((double)rotation));
        float headHeight = (float)Math.round((double)headLength * Math.sin((double)rotation));
        // The path field is reused and rewound, so no geometry from an earlier progress remains.
        this.path.rewind();
        // Distance from the middle bar to each outer bar; for example, a gap of 3 and a thickness
        // of 2 give 5.
        float barOffset = this.gap + this.paint.getStrokeWidth();
        float outerBarOffset = interpolate(barOffset, -this.offset, this.progress);
        // The shaft is centred on x = 0 and shortened by middlePadding at each end.
        this.path.moveTo(-shaftLength / 2.0F + middlePadding, 0.0F);
        this.path.rLineTo(shaftLength - middlePadding * 2.0F, 0.0F);
        // Both head strokes start at the shaft's left end, one offset below the axis by
        // outerBarOffset and one offset above it.
        this.path.moveTo(-shaftLength / 2.0F, outerBarOffset);
        this.path.rLineTo(headWidth, headHeight);
        this.path.moveTo(-shaftLength / 2.0F, -outerBarOffset);
        this.path.rLineTo(headWidth, -headHeight);
        this.path.close();
        canvas.save();
        float barThickness = this.paint.getStrokeWidth();
        float height = (float)bounds.height();
        float barsHeight = 3.0F * barThickness;
        float gapsHeight = 2.0F * this.gap;
        // Vertical position of the drawing's centre, kept on an even pixel step
        float centerY = 1.5F * barThickness + this.gap + (float)(((int)(height - barsHeight - gapsHeight) / 4 * 2));
        canvas.translate((float)bounds.centerX(), centerY);
        // With spin, the canvas follows canvasRotation, negated when flipped; without spin, a
        // flipped drawing is simply turned 180°.
        if (this.spin) {
            canvas.rotate(canvasRotation * (float)(!flipped ? 1 : -1));
        } else if (flipped) {
            canvas.rotate(180.0F);
        }

        canvas.drawPath(this.path, this.paint);
        // Pairs with save above so the translation and rotation do not carry over to later drawing
        // on this canvas.
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Only a changed alpha triggers a redraw.
        if (alpha != this.paint.getAlpha()) {
            this.paint.setAlpha(alpha);
            this.invalidateSelf();
        }

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
        this.invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the paint's alpha or colour.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        // Width and height both come from the single drawableSize value, so the intrinsic size is
        // square.
        return this.size;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.size;
    }

    /**
     * Redraws only when progress actually changes; the value is not clamped here.
     */
    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            this.invalidateSelf();
        }
    }
}
