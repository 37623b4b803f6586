package com.fenteno.surahyaseen.mediaservice;

import java.util.Iterator;
import java.util.List;

/**
 * Fixed-size array of durations with a movable front index. -1 in both front and rear means empty.
 * dequeue returns -1 when front is outside the array; the reads before front also work at front
 * equal to the length (the last item dequeued) and return -1 beyond it.
 */
public final class DurationQueue
{
    private final long[] items;
    private int front;
    private int rear;

    /**
     * Returns the item at front and advances front. After the last item, front equals the length
     * and further calls return -1.
     */
    public final long dequeue() {
        long result;
        if(this.front > -1 && this.front <= this.items.length - 1) {
            result = this.items[this.front++];
        } else {
            System.out.println("Queue is empty..");
            result = -1L;
        }

        return result;
    }

    public final void setFront(int front) {
        this.front = front;
    }

    public final void enqueue(long item) {
        if(this.front == 0 && this.rear == this.items.length - 1) {
            System.out.println("Queue is full..");
        } else {
            // The first enqueue moves both indexes from -1 to 0.
            if(this.front == -1 && this.rear == -1) {
                this.front++;
                this.rear++;
            } else {
                this.rear++;
            }

            this.items[this.rear] = item;
        }
    }

    /**
     * Returns the item most recently dequeued, without moving front. At front 0 it returns 0, the
     * start of the first item.
     */
    public final long peekPrevious() {
        long result;
        if(this.front > -1 && this.front <= this.items.length) {
            result = this.front > 0 ? this.items[this.front - 1] : 0L;
        } else {
            System.out.println("Queue is empty..");
            result = -1L;
        }

        return result;
    }

    /**
     * Steps front back one and returns that item, so the next dequeue returns the same item again.
     */
    public final long retreat() {
        long result;
        if(this.front > 0 && this.front <= this.items.length) {
            result = this.items[--this.front];
        } else {
            System.out.println("Queue is empty..");
            result = -1L;
        }

        return result;
    }

    /**
     * Returns the item two places before front. For example, front 3 gives items[1], and front 1
     * gives 0, the start of the first item.
     */
    public final long peekBack() {
        long result;
        if(this.front > 0 && this.front <= this.items.length) {
            result = this.front > 1 ? this.items[this.front - 1 - 1] : 0L;
        } else {
            System.out.println("Queue is empty..");
            result = -1L;
        }

        return result;
    }

    /**
     * Entries beyond size are dropped with a "Queue is full.." message, because front stays 0
     * while the queue is filled.
     */
    public DurationQueue(int size, List<String> recDurs) {
        this.front = -1;
        this.rear = -1;
        this.items = new long[size];
        Iterator<String> iterator = recDurs.iterator();

        while(iterator.hasNext()) {
            // Each string must parse as a long. A non-numeric entry throws NumberFormatException.
            long duration = Long.valueOf(iterator.next());
            this.enqueue(duration);
        }

    }
}
