package unnamed;

/** The cell-data part of the container's five-part store. */
public class CellDataPart {
}
