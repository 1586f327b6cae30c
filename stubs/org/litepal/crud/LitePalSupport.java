// Stand-in for the LitePal library (not served by any registry): base class of the app's models.
// It holds no state, so subclasses stay Serializable (DataModel travels in Intents).
package org.litepal.crud;

public class LitePalSupport {
}
