/*
 * A function object of arity one that wraps BitmapFactory.decodeStream. It carries the name, owner
 * class and JVM signature that Kotlin reflection uses to describe a function reference.
 */
package app.friends2;

import android.graphics.BitmapFactory;

import java.io.InputStream;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class DecodeStreamFunction extends FunctionReference implements Function1 {
    public static final DecodeStreamFunction INSTANCE = new DecodeStreamFunction();

    @Override
    public final Object invoke(Object p1) {
        // An argument that is not an InputStream throws ClassCastException. Data that cannot be
        // decoded makes decodeStream return null, not throw.
        return BitmapFactory.decodeStream(((InputStream)p1));
    }

    @Override
    public final String getName() {
        return "decodeStream";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BitmapFactory.class);
    }

    @Override
    public final String getSignature() {
        // The JVM descriptor: it takes one InputStream and returns a Bitmap.
        return "decodeStream(Ljava/io/InputStream;)Landroid/graphics/Bitmap;";
    }

    public DecodeStreamFunction() {
        super(1);
    }
}
