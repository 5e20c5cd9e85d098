/* Stand-in for Realm (its native library is built for Android devices only and cannot load here). */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/**
 * Conditions join left to right: by "and" unless or() stands between them. beginGroup and endGroup
 * bracket conditions that join as one.
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object row);
    }

    private static class Group {
        Condition condition;
        boolean or;
    }

    private final List<E> rows;
    private final Deque<Group> groups = new ArrayDeque<>();
    private String sortField;

    RealmQuery(List<E> rows) {
        this.rows = rows;
        groups.push(new Group());
    }

    /**
     * Fields are looked up only while rows are matched or sorted, so a wrong field name passes
     * unnoticed on an empty table; the real Realm rejects it when the condition is added.
     */
    private static Object value(Object row, String fieldName) {
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

    private RealmQuery<E> add(final Condition condition) {
        Group group = groups.peek();
        final Condition before = group.condition;
        if (before == null) {
            group.condition = condition;
        } else if (group.or) {
            group.condition = row -> before.matches(row) || condition.matches(row);
        } else {
            group.condition = row -> before.matches(row) && condition.matches(row);
        }
        group.or = false;
        return this;
    }

    public RealmQuery<E> equalTo(final String fieldName, final long value) {
        return add(row -> {
            Object v = value(row, fieldName);
            return v instanceof Number && ((Number) v).longValue() == value;
        });
    }

    public RealmQuery<E> in(final String fieldName, Long[] values) {
        final List<Long> list = Arrays.asList(values);
        return add(row -> {
            Object v = value(row, fieldName);
            return v instanceof Number && list.contains(((Number) v).longValue());
        });
    }

    public RealmQuery<E> contains(String fieldName, String text) {
        return contains(fieldName, text, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(final String fieldName, final String text, final Case casing) {
        return add(row -> {
            Object v = value(row, fieldName);
            if (v == null) {
                return false;
            }
            if (casing == Case.INSENSITIVE) {
                return v.toString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
            }
            return v.toString().contains(text);
        });
    }

    public RealmQuery<E> or() {
        groups.peek().or = true;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        final Condition inner = groups.pop().condition;
        return add(inner == null ? row -> true : inner);
    }

    public RealmQuery<E> sort(String fieldName) {
        sortField = fieldName;
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAll() {
        Condition condition = groups.getLast().condition;
        List<E> found = new ArrayList<>();
        for (E row : rows) {
            if (condition == null || condition.matches(row)) {
                found.add(row);
            }
        }
        if (sortField != null) {
            Collections.sort(found, Comparator.comparing(row -> (Comparable) value(row, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
