package app.sheet

/**
 * The pay sheet's component that DependencyFactory 7 builds once the receipt repository, the API
 * response holder and the logger are resolved. It keeps none of them, and nothing reads its holder.
 */
class SheetComponent
