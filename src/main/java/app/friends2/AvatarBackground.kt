package app.friends2

/**
 * The two colours of an avatar's gradient background.
 */
data class AvatarBackground(@JvmField val primaryColor: Int, @JvmField val secondaryColor: Int)
