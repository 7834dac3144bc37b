/*
 * Empty interface that declares no methods.
 */
package com.milarel.domain;

public interface UseCase {
}
