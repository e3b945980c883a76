/*
 * Adapts a parser object into a one-argument function over JSONArray, the last step of
 * getFriendsOf. The constructor sets the receiver, and invoke casts both argument and receiver and
 * delegates. getName, getOwner and getSignature serve only Kotlin reflection.
 */
package app.account.api;

import app.friends.IdFriendInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONArray;

/**
 * Reference to IdFriendInfo.parser.parseList, bound to the parser passed in. It turns the
 * "friends" array into a list of IdFriendInfo for getFriendsOf.
 */
public final class ScidFriendsMapper extends FunctionReference implements Function1 {
  /**
   * The parser given here is cast back in invoke, so it must be an IdFriendInfoParser.
   */
  public ScidFriendsMapper(IdFriendInfo.IdFriendInfoParser companion) {
    super(1, companion);
  }

  @Override
  public final String getName() {
    return "parse";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(IdFriendInfo.IdFriendInfoParser.class);
  }

  @Override
  public final String getSignature() {
    return "parse(Lorg/json/JSONArray;)Ljava/util/List;";
  }

  @Override
  public final Object invoke(Object p1) {
    JSONArray array = (JSONArray)p1;
    Intrinsics.checkParameterIsNotNull(array, "p1");
    // The list comes straight from parseList, without copying or filtering.
    return ((IdFriendInfo.IdFriendInfoParser) this.receiver).parseList(array);
  }
}
