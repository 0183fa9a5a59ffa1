/*
 * Empty marker interface for plan configurations such as StartPlan.
 */
package app.payment;

public interface PlanConfig {
}
