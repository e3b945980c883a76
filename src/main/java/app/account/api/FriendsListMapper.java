/*
 * Adapts a parser object into a one-argument function over JSONArray, the last step of getFriends.
 * invoke casts the argument, rejects null, then delegates to the receiver stored by the
 * constructor. getName, getOwner and getSignature only describe the reference to Kotlin reflection
 * and play no part in the call.
 */
package app.account.api;

import app.friends.IdFriends;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONArray;

/**
 * Reference to IdFriends.parser.partitionByType, bound to the parser passed in. It turns the "friends"
 * array into IdFriends for getFriends.
 */
public final class FriendsListMapper extends FunctionReference implements Function1 {
  /**
   * The parser passed here is the only receiver invoke uses.
   */
  public FriendsListMapper(IdFriends.IdFriendsParser companion) {
    super(1, companion);
  }

  @Override
  public final String getName() {
    return "parse";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(IdFriends.IdFriendsParser.class);
  }

  @Override
  public final String getSignature() {
    return "parse(Lorg/json/JSONArray;)Lcom/sellerex/id/model/IdFriends;";
  }

  @Override
  public final Object invoke(Object p1) {
    JSONArray array = (JSONArray)p1;
    Intrinsics.checkParameterIsNotNull(array, "p1");
    // The cast assumes the receiver given to the constructor was an IdFriendsParser.
    return ((IdFriends.IdFriendsParser) this.receiver).partitionByType(array);
  }
}
