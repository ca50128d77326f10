/*
 * Abstract base marking its subclasses as g5_2 implementations.
 */
package app.analytics;

import j3.g5_2;

public abstract class AnalyticsBase implements g5_2
{
}
