/*
 * Turns the "friends" array into a list of IdFriend for getSimpleFriends. invoke casts the
 * argument, rejects null and calls parseList. getName, getOwner and getSignature only describe the
 * reference for reflection.
 */
package app.account.api;

import com.sellerex.id.IdFriend;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONArray;

public final class SimpleFriendsMapper extends FunctionReference implements Function1 {
  /**
   * The companion is stored as the receiver, although invoke does not read it.
   */
  public SimpleFriendsMapper(IdFriend.Companion companion) {
    super(1, companion);
  }

  @Override
  public final String getName() {
    return "parseFriends";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(IdFriend.Companion.class);
  }

  @Override
  public final String getSignature() {
    return "parseFriends(Lorg/json/JSONArray;)Ljava/util/List;";
  }

  @Override
  public final Object invoke(Object p1) {
    JSONArray array = (JSONArray)p1;
    Intrinsics.checkParameterIsNotNull(array, "p1");
    // parseList is reached through the static IdFriend.Companion field, not through this.receiver.
    return IdFriend.Companion.parseList(array);
  }
}
