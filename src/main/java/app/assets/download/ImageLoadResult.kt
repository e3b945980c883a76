/*
 * Tells whether an image came from memory or from storage.
 */
package app.assets.download

enum class ImageLoadResult {
    MEMORY,
    EXTERNAL
}
