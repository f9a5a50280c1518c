package com.brarolix.cmr.vo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.springframework.util.Assert;

/**
 * Iterates through <i>all</i> children of given <b>{@link Asset}</b> instance, one child
 * list of the children map after the other.
 */
public class AssetIterator implements Iterator<Asset> {

  private boolean             supportModifications;
  private Iterator<List<Asset>> mapIter;
  private Iterator<Asset>         listIter;

  public AssetIterator(Asset asset, boolean supportModifications) {

    Assert.notNull(asset, "asset cannot be null");
    this.supportModifications = supportModifications;

    // With supportModifications, snapshots are taken of the map values and of each list, so the
    // asset can be changed during iteration without a ConcurrentModificationException.
    Collection<List<Asset>> children = asset.getChildrenMap().values();
    mapIter = (supportModifications ? new ArrayList<List<Asset>>(children) : children)
        .iterator();
    listIter = nextList();
  }

  public AssetIterator(Asset asset) {
    this(asset, false);
  }

  /**
   * Returns null once the lists are used up; callers must check for null.
   */
  private Iterator<Asset> nextList() {

    if (mapIter.hasNext() == false)
      return null;

    List<Asset> list = mapIter.next();
    return (supportModifications ? new ArrayList<Asset>(list) : list).iterator();
  }

  @Override
  public Asset next() {
    if (hasNext() == false)
      throw new NoSuchElementException("no more!");

    // Moves on to the next list when the current one is used up; hasNext has already moved past
    // empty lists.
    if (listIter == null || listIter.hasNext() == false)
      listIter = nextList();

    return listIter.next();
  }

  @Override
  public boolean hasNext() {
    // Moves past used-up and empty lists, so true means next has a child to return.
    while ((listIter == null || listIter.hasNext() == false) && mapIter.hasNext())
      listIter = nextList();
    return listIter != null && listIter.hasNext();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("remove is not supported");
  }
}
