package app.model;

/** A step of the KYC process, as the personal details screen keeps the steps it went through. */
public class ProcessStep {
}
