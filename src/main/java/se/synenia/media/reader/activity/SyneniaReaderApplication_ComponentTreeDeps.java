/*
 * An empty class that declares no fields, methods or constructors.
 */
package se.synenia.media.reader.activity;

public class SyneniaReaderApplication_ComponentTreeDeps {
}
