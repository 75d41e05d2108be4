/*
 * Stand-in for Realm Java's RealmQuery (see Realm.java): filters the objects of one class by the
 * value of a field.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final List<E> matches;

    RealmQuery(Realm realm, List<E> matches) {
        this.realm = realm;
        // Matches are fixed when where() runs, unlike Realm, which evaluates a query only at
        // findFirst or findAll, so writes made in between are missed here.
        this.matches = matches;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        List<E> kept = new ArrayList<>();
        for (E object : matches) {
            if (Objects.equals(value, fieldValue(object, fieldName))) {
                kept.add(object);
            }
        }
        return new RealmQuery<>(realm, kept);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, matches);
    }

    private static Object fieldValue(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
    }
}
