/*
 * Declares one lookup that turns a string key into a ResolvedValue.
 */
package unnamed;

public interface ChatbotResolver {
    public ResolvedValue resolve(String key);
}
