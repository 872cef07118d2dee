/*
 * Builds and refreshes a LambdaBoolNode from a flag and a configuration block. It also produces a
 * PropertyConfig whose isMerging follows the flag before the block runs on it.
 */
package unnamed

internal class LambdaBoolElement(
    val block: PropertyConfig.() -> Unit, val flag: Boolean
) : NodeElement<LambdaBoolNode>(), SpecProvider {

    override fun create(): LambdaBoolNode = LambdaBoolNode(flag, false, block)
    override fun update(common: LambdaBoolNode) {
        common.flag = flag
        common.block = block
    }

    override fun getSpec(): PropertyConfig = PropertyConfig().apply {
        isMerging = flag
        block()
    }

    /**
     * The block is compared by identity, so two elements holding different lambda instances are
     * unequal even when the flags match.
     */
    override fun equals(other: Any?) = other is LambdaBoolElement &&
            flag == other.flag && block === other.block

    override fun hashCode() = 31 * flag.hashCode() + block.hashCode()
}
