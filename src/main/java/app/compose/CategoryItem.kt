package app.compose

/** One category of the panel's live, VOD or series catalog (get_*_categories). */
data class CategoryItem(
    val categoryId: String,
    val name: String,
)
