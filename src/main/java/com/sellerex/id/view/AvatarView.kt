/*
 * Shows a circular avatar: a portrait cut from a sprite atlas, drawn over a gradient background,
 * and either layer can slide in when it changes. setAvatar finds the name in a remote list to pick
 * an atlas cell, and setBackgroundGradient builds the gradient. Each keeps the old value as the
 * exiting one and starts an animator. Animation needs onSizeChanged to have run first, because
 * that is where both animators and the circular mask are built from the view size. onDraw draws
 * the background, then the portrait, then clears everything outside the circle.
 */
package com.sellerex.id.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorInt
import android.support.annotation.Keep
import android.support.v4.view.animation.PathInterpolatorCompat
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View
import app.asset.dp
import app.friends2.ConfigParser
import com.sellerex.id.SupercellId
import kotlin.math.roundToInt

@Keep
class AvatarView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

  /**
   * Side the new image or background enters from; NONE swaps it without a slide.
   */
  enum class SlideDirection {
    NONE, FROM_LEFT, FROM_RIGHT
  }

  /**
   * With the CLEAR xfermode, every pixel maskPath covers becomes transparent.
   */
  private var maskPaint: Paint
  private var maskPath: Path

  private var avatarName: String = ""
  private var atlas: Drawable? = null

  /**
   * The portrait shown now; exitingImage holds the previous one only while a slide runs and is set
   * to null when the animator ends.
   */
  private var currentImage: Bitmap? = null
  private var exitingImage: Bitmap? = null
  private var currentBackground: GradientDrawable? = null
  private var exitingBackground: GradientDrawable? = null
  private var canvasBounds = Rect()
  private var currentImageBounds = Rect()
  private var exitingImageBounds = Rect()
  private var enteringBgBounds = Rect()
  private var animateImage: ObjectAnimator? = null
  private var animateBg: ObjectAnimator? = null
  // Animated by ObjectAnimator through its name
  @Keep
  var imagePosition = 0f
  /**
   * Reset to NONE by the animator's end listener; while NONE, onDraw ignores imagePosition.
   */
  private var imageAnimationState: SlideDirection = SlideDirection.NONE
  // Animated by ObjectAnimator through its name
  @Keep
  var bgPosition = 0f
  private var bgAnimationState: SlideDirection = SlideDirection.NONE

  init {
    maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    maskPath = Path()

    // Until an atlas is set, setAvatar only stores the name; setAtlas later replays it.
    SupercellId.sharedServices.assetLoader.load("portraits.png", PortraitsLoadListener(this))
    // Drawing goes through a software layer, in which the CLEAR mask in onDraw erases this view's
    // own pixels.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
  }

  fun setAvatar(avatarName: String, animate: SlideDirection = SlideDirection.NONE) {
    this.avatarName = avatarName
    val atlas = this.atlas ?: return

    // The name's position in the NAMES list is its atlas cell; a missing list or an unknown name
    // gives -1 and so no portrait.
    val index = SupercellId.remoteConfiguration.getList(ConfigParser.NAMES)?.indexOf(avatarName) ?: -1

    // The old bitmap becomes the exiting one and the animator starts before currentImage is
    // replaced below; if onSizeChanged has not run yet, animateImage is null and the swap is
    // instant.
    if (animate != SlideDirection.NONE) {
      exitingImage = currentImage
      imageAnimationState = animate
      animateImage?.start()
    }

    val image =
      if (index >= 0 && atlas is android.graphics.drawable.BitmapDrawable) {
        atlas.bitmap.run {
          // 10 images per row in sprite sheet
          val gridSize = 10
          // Original portrait size
          val portraitSize = 90f
          // Example: an atlas 1800 px wide gives scale 1800 / 10 / 90 = 2, so each cell is 180 px.
          val scale = width / gridSize.toFloat() / portraitSize
          val correctedPortraitSize = (portraitSize * scale).toInt()
          // The cell's column is index % 10 and its row is index / 10; at scale 2, index 23 starts
          // at x = 3 * 180 = 540 and y = 2 * 180 = 360.
          Bitmap.createBitmap(this, ((index % gridSize) * portraitSize * scale).toInt(), ((index / gridSize) * portraitSize * scale).toInt(), correctedPortraitSize, correctedPortraitSize)
        }
      } else {
        null
      }
    currentImage = image
    invalidate()
  }

  /**
   * Replays the stored name, so an avatar set before the atlas arrived gets its image now, always
   * without animation.
   */
  internal fun setAtlas(atlas: Drawable?) {
    this.atlas = atlas
    setAvatar(avatarName)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // All four rects start as the full clip; only their horizontal edges are then moved for
    // sliding.
    canvas.getClipBounds(canvasBounds)
    canvas.getClipBounds(currentImageBounds)
    canvas.getClipBounds(exitingImageBounds)
    canvas.getClipBounds(enteringBgBounds)

    // avatarBackground
    val currentBg = currentBackground
    if (currentBg != null) {
      // Static case: no slide, a finished slide (position 0), or nothing to slide away from.
      if (bgAnimationState == SlideDirection.NONE || bgPosition == 0f || exitingBackground == null) {
        currentBg.setBounds(canvasBounds)
        currentBg.draw(canvas)
      } else {
        // The entering oval moves from left = -width to 0 for FROM_LEFT and from +width to 0
        // otherwise, drawn over the full-size exiting background.
        if (bgAnimationState == SlideDirection.FROM_LEFT) {
          enteringBgBounds.left = bgPosition.toInt()
        } else {
          enteringBgBounds.left = -bgPosition.toInt()
        }
        enteringBgBounds.right = enteringBgBounds.left + width
        exitingBackground?.run {
          setBounds(canvasBounds)
          draw(canvas)
        }
        currentBg.run {
          setBounds(enteringBgBounds)
          shape = GradientDrawable.OVAL
          draw(canvas)
          val boundsText = "bounds ${enteringBgBounds.left}"
        }
      }
    }

    // avatar
    val currentImg = currentImage
    if (currentImg != null) {
      val exitingImg = exitingImage
      val imgPosition = imagePosition
      // Same static test as for the background.
      if (imageAnimationState == SlideDirection.NONE || imgPosition == 0f || exitingImg == null) {
        canvas.drawBitmap(currentImg, null, canvasBounds, null)
      } else {
        // Both bitmaps move together, with the exiting one next to the current one. With width 100
        // and imagePosition -40, FROM_LEFT puts the current image at [-40,60] and the exiting one
        // at [60,160]; the other direction puts the current image at [40,140] and the exiting one
        // at [-60,40].
        if (imageAnimationState == SlideDirection.FROM_LEFT) {
          currentImageBounds.right = width + imgPosition.toInt()
          currentImageBounds.left = imgPosition.toInt()
          exitingImageBounds.left = currentImageBounds.right
          exitingImageBounds.right = currentImageBounds.right + width
        } else {
          currentImageBounds.right = width - imgPosition.toInt()
          currentImageBounds.left = -imgPosition.toInt()
          exitingImageBounds.right = currentImageBounds.left
          exitingImageBounds.left = currentImageBounds.left - width
        }
        canvas.drawBitmap(currentImg, null, currentImageBounds, null)
        canvas.drawBitmap(exitingImg, null, exitingImageBounds, null)
      }
    }

    maskPath.moveTo(0f, 0f)
    // Clears the area of maskPath, which is outside the circle built in onSizeChanged, so only a
    // round avatar remains.
    canvas.drawPath(maskPath, maskPaint)
  }

  /**
   * Always square. On each axis, AT_MOST clamps between 1 and the intrinsic size, EXACTLY takes
   * the spec size, and any other mode uses the intrinsic size. If intrinsicPixelSize is 320,
   * AT_MOST 500 gives 320 and AT_MOST 0 gives 1.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
    val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
    val intrinsicPixelSize = INTRINSIC_POINT_SIZE.dp
    val computedWidth = when (widthSpecMode) {
      MeasureSpec.AT_MOST -> {
        val specWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        when {
          specWidth < 1f -> 1f
          specWidth > intrinsicPixelSize -> intrinsicPixelSize
          else -> specWidth
        }
      }
      MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec).toFloat()
      MeasureSpec.UNSPECIFIED -> intrinsicPixelSize
      else -> intrinsicPixelSize
    }.roundToInt()
    val computedHeight = when (heightSpecMode) {
      MeasureSpec.AT_MOST -> {
        val specHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        when {
          specHeight < 1f -> 1f
          specHeight > intrinsicPixelSize -> intrinsicPixelSize
          else -> specHeight
        }
      }
      MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec).toFloat()
      MeasureSpec.UNSPECIFIED -> intrinsicPixelSize
      else -> intrinsicPixelSize
    }.roundToInt()
    // Width wins whenever it is constrained; height is used only when the width mode is
    // UNSPECIFIED.
    val dimension = if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST)
      computedWidth
    else
      computedHeight
    setMeasuredDimension(dimension, dimension)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // EVEN_ODD makes the circle a hole in the rectangle, so the mask covers only the area outside
    // the circle.
    maskPath = Path().apply {
      fillType = Path.FillType.EVEN_ODD
    }
    with(maskPath) {
      val widthF = w.toFloat()
      val heightF = h.toFloat()
      val cx = widthF / 2f
      val cy = heightF / 2f
      // Uses the larger half-dimension; in a square view the circle touches all four edges.
      val radius = Math.max(cx, cy)
      addRect(-widthF, 0f, widthF * 2f, heightF, Path.Direction.CCW)
      addCircle(cx, cy, radius, Path.Direction.CCW)
    }
    // Rebuilt on every size change because it runs from -w to 0 in pixels for this width; its end
    // listener resets the slide state so that onDraw returns to the static case.
    animateImage = ObjectAnimator.ofFloat(this, "imagePosition", -w.toFloat(), 0f).apply {
      interpolator = PathInterpolatorCompat.create(0.5f, 0.0f, 0.65f, 1f)
      duration = AvatarView.ANIMATION_DURATION
      addUpdateListener {
        invalidate()
      }
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator) {
        }

        override fun onAnimationEnd(p0: Animator) {
          imagePosition = 0f
          exitingImage = null
          imageAnimationState = SlideDirection.NONE
          invalidate()
        }

        override fun onAnimationCancel(p0: Animator) {
        }

        override fun onAnimationStart(p0: Animator) {
        }

      })
    }
    // Built the same way as the image animator, but drives bgPosition.
    animateBg = ObjectAnimator.ofFloat(this, "bgPosition", -w.toFloat(), 0f).apply {
      interpolator = PathInterpolatorCompat.create(0.5f, 0.0f, 0.65f, 1f)
      duration = AvatarView.ANIMATION_DURATION
      addUpdateListener {
        invalidate()
      }
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator) {
        }

        override fun onAnimationEnd(p0: Animator) {
          bgPosition = 0f
          exitingBackground = null
          bgAnimationState = SlideDirection.NONE
          invalidate()
        }

        override fun onAnimationCancel(p0: Animator) {
        }

        override fun onAnimationStart(p0: Animator) {
        }

      })
    }
  }

  /**
   * An animated swap keeps the old gradient as exitingBackground and starts animateBg before the
   * new drawable replaces currentBackground.
   */
  fun setBackgroundGradient(@ColorInt startColor: Int, @ColorInt endColor: Int, animate: SlideDirection = SlideDirection.NONE) {
    if (animate != SlideDirection.NONE) {
      exitingBackground = currentBackground
      bgAnimationState = animate
      animateBg?.start()
    }
    // Diagonal gradient from top-left to bottom-right; onDraw turns it into an oval once it has
    // slid in.
    currentBackground = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(startColor, endColor))
    invalidate()
  }

  companion object {
    /**
     * INTRINSIC_POINT_SIZE is the fallback size onMeasure passes through dp; ANIMATION_DURATION is
     * the length of both slides in milliseconds.
     */
    const val INTRINSIC_POINT_SIZE = 160
    const val ANIMATION_DURATION = 200L
  }
}
