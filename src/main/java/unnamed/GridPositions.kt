package unnamed

/** The row (0-based) of item [position] in a grid of [columns] columns (the selection screens' tracking). */
fun gridRow(position: Int, columns: Int): Int = position / columns

/** The column (0-based) of item [position] in a grid of [columns] columns. */
fun gridColumn(position: Int, columns: Int): Int = position % columns
