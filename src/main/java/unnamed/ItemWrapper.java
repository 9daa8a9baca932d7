package unnamed;

/** A store of items changed under lock (ItemList). */
public interface ItemWrapper {
}
