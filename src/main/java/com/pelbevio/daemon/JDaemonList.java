/*
 * Singly linked list of daemons, handled only through static methods, so an empty list is simply
 * null.
 */
package com.pelbevio.daemon;

class JDaemonList
{
    JDaemon daemon;
    JDaemonList next;

    JDaemonList(JDaemon _daemon)
    {
	daemon = _daemon;
	next   = null;
    }

    /**
     * Appends at the tail and returns the head. A daemon already present, compared by reference,
     * is not added again. An empty list yields a new one-node list, which the caller must keep.
     */
    static JDaemonList add(JDaemonList list, JDaemon daemon)
    {
	if (list == null)
	    return new JDaemonList(daemon);
	if (list.daemon == daemon)
	    return list;
	JDaemonList l = list;
	while (true) {
	    if (l.next == null) {
		l.next = new JDaemonList(daemon);
		break;
	    }
	    l = l.next;
	    if (l.daemon == daemon)
		break;
	}
	return list;
    }

    static int count(JDaemonList list)
    {
	int n = 0;
	while (list != null) {
	    list = list.next;
	    n++;
	}
	return n;
    }

    /**
     * Returns null rather than an empty array for an empty list; otherwise returns the daemons in
     * insertion order.
     */
    static JDaemon[] getDaemons(JDaemonList list)
    {
	int n = count(list);
	if (n == 0)
	    return null;
	JDaemon[] daemons = new JDaemon[n];
	n = 0;     
	while (list != null) {
	    daemons[n] = list.daemon;
	    list = list.next;
	    n++;
	}
	return daemons;
    }
}
