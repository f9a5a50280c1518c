package com.brarolix.mt.util;

import com.brarolix.cm_common.Positionable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.springframework.util.Assert;

/*
 * Utility that returns randomly selected items of a collection
 */
public class Randomizer {
	
	/**
	 * Used to indicate we used all the items (to prevent endless loop)
	 */
	public class UsedAllItemsException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public UsedAllItemsException() {
			// Being an inner class, it reads the list of the Randomizer that throws it.
			super("Collection " + list + " is used more times than its size!");
		}
	}
	

	private List list;
	private Set usedIndexes;

	private void reset() {
		// set for better performance
		usedIndexes = new HashSet(list.size(), 1);
	}
	
	@SuppressWarnings("unchecked")
	private Randomizer(Object collection) {
		Assert.notNull(collection, "Attempt to randomize on a null collection");
		Assert.isTrue(collection.getClass().isArray() || collection instanceof List, 
				"Attempt to randomize on neither array nor List, but " + collection);
		// An array is wrapped as a fixed-size list view; a primitive array fails the cast here.
		list = collection instanceof List ? (List) collection
				: Arrays.asList((Object[]) collection);
		Assert.notEmpty(list, "Attempt to randomize on an empty collection " + collection);

		reset();
	}
	
	public Object getRandomItem() {
		// Without this check the loop below would never end once every index is taken.
		if (isFull()) {
			throw new UsedAllItemsException();
		}
		
		int i;
		// taken in each interaction as the used indexes will be updated
		do {
			i = rnd.nextInt(list.size());
		} while (usedIndexes.contains(i));
		usedIndexes.add(i);
		
		Object o = list.get(i);
		if (o instanceof Positionable) {
			// reusing indexes to be used as position! We also decrease the "size" by one, to start with 0
			((Positionable) o).position(usedSize() - 1);
		}
		return o;
	}
	
	public boolean isFull() {
		return usedIndexes.size() == list.size();
	}
	
	private Random rnd = new Random();

	public int usedSize() {
		return usedIndexes.size();
	}

	public static class Manager {
		/**
		 * Keys are compared with equals and hashCode, so equal lists share one Randomizer and one
		 * set of used indexes.
		 */
		private Map<Object, Randomizer> randomizers = new HashMap<Object, Randomizer>();
		
		/**
		 * @param collection
		 * @return Corresponding Randomizer or newly created if does not exist
		 */
		private Randomizer get(Object collection) {
			Randomizer rand = randomizers.get(collection);
			if (rand == null) {
				randomizers.put(collection, rand = new Randomizer(collection));
			}
			return rand;
		}

		/**
		 * @param collection
		 * @return random new element from the collection
		 */
		public Object  rnd(Object collection) {
			return get(collection).getRandomItem();
		}

		/**
		 * @param collection
		 * @return up to what element the collection is used
		 */
		public int  currPos(Object collection) {
			return get(collection).usedSize();
		}
		
	}
}
