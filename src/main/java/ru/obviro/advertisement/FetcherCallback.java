/*
 * Receives the advertising ID, which is empty on failure, and a text reason.
 */
package ru.obviro.advertisement;

public interface FetcherCallback
{
    void OnResult(String result, String reason);
}
