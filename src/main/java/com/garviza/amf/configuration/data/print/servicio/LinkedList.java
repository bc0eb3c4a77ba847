/*
 * Process-wide singleton, singly linked list used as the FIFO job queue between Encolar and the
 * print service. A sentinel head node holds no data, so position 1 is the first real node and
 * insertions need no empty-list case. listCount is kept separately from the nodes and is what size
 * returns. Positional operations walk from the head, so they cost time linear in the position.
 */
package com.garviza.amf.configuration.data.print.servicio;

public class LinkedList {

    private int listCount;
    private Node head;

    private LinkedList() {
        this.head = new Node(null);
        listCount = 0;
    }

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization creates it only once.
     */
    private static class LazyHolder {
        private static final LinkedList INSTANCE = new LinkedList();
    }

    public static LinkedList getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Walks to the tail on each call, so appending is linear in the list length.
     */
    public void add(EstructuraColaImpresion entrada) {
        Node newNode = new Node(entrada);
        Node temp = head;
        while (temp.getNext() != null)
            temp = temp.getNext();

        temp.setNext(newNode);
        listCount++;
    }

    /**
     * Stops at the node before posicion, or at the tail. Example: for [A,B,C] and posicion 3 it
     * stops at B, and the new node becomes third. posicion of 1 or less inserts at the front; past
     * the end it appends.
     */
    public void add(EstructuraColaImpresion entrada, int posicion) {
        Node newNode = new Node(entrada);
        Node temp = head;
        int index = 1;
        while (index < posicion && temp.getNext() != null) {
            temp = temp.getNext();
            index++;
        }
        newNode.setNext(temp.getNext());
        temp.setNext(newNode);
        listCount++;
    }

    /**
     * Returns null for posicion 0 or less, or past the end. Example: for [A,B], get(2) steps once
     * from A and returns B.
     */
    public Object get(int posicion) {
        if (posicion <= 0)
            return null;
        Node temp = head.getNext();
        int index = 1;
        while (index < posicion) {
            if (temp.getNext() != null)
                temp = temp.getNext();
            else
                return null;

            index++;
        }

        return temp.getData();
    }

    public boolean remove(int posicion) {
        // validate the position
        if (posicion < 1 || posicion > size())
            return false;
        Node temp = head;
        int index = 1;
        while (index < posicion) {
            if (temp.getNext() != null)
                temp = temp.getNext();
            else
                return false;

            index++;
        }
        // temp is the node before posicion. For remove(1) the loop does not run and head is linked
        // to the second node.
        temp.setNext(temp.getNext().getNext());
        listCount--;
        return true;
    }

    /**
     * Removes from the front until the count is 0.
     */
    public void removeAll() {
        while (size() > 0)
            remove(1);
    }

    public int size() {
        return listCount;
    }

    public String toString() {
        Node temp = head.getNext();
        String output = "";
        while (temp != null) {
            output += "[" + temp.getData().toString() + "]";
            temp = temp.getNext();
        }
        return output;
    }

    private class Node {
        Object data;
        Node next;

        public Node(Object dataValue) {
            next = null;
            data = dataValue;
        }

        public Node(Object dataValue, Node nextValue) {
            next = nextValue;
            data = dataValue;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object dataValue) {
            data = dataValue;
        }

        public Node getNext() {
            return next;
        }

        public void setNext(Node nextValue) {
            next = nextValue;
        }
    }
}
