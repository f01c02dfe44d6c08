/*
 * Keeps a list of NPC names, loaded from a text file in the plugin's data folder, and hands out a
 * random one on request. The constructor loads the file at once. If the file does not exist, it is
 * first created from a built-in list of default names, one per line. Reading trims each line and
 * skips blank ones. A fallback name "Bot" covers an empty list, so getRandomName always returns a
 * name.
 */
package com.solvedor.realnpc.utils;

import com.solvedor.realnpc.RealNpcPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NamesManager {

    private final RealNpcPlugin plugin;
    /**
     * Holds trimmed, non-empty names in file order; duplicate lines are kept, so a name listed
     * twice is twice as likely to be picked.
     */
    private final List<String> names = new ArrayList<>();
    private final Random random = new Random();

    public NamesManager(RealNpcPlugin plugin) {
        this.plugin = plugin;
        loadNames();
    }

    /**
     * Can be called again after the file is edited to reload it.
     */
    public void loadNames() {
        // Clearing first makes a reload replace the previously loaded names rather than append to
        // them.
        names.clear();
        File file = new File(plugin.getDataFolder(), "npcs_names.txt");
        if (!file.exists()) {
            // Ensures the folder exists before the writer opens the file; the return value is
            // ignored, so a failure shows up as the IOException below.
            plugin.getDataFolder().mkdirs();
            try (FileWriter writer = new FileWriter(file)) {
                String[] defaultNames = {"AryanPlayz","RahulCraft","AdityaPvP","AmanOP","VivekMC","HarshGamer","RohanYT","KunalPlayz","NikhilOP","ArjunPvP","DevCraft","YashGaming","KartikMC","SiddharthX","AnshPlayz","PranavYT","VihaanOP","DhruvCraft","LakshMC","KrishPlayz","AtharvOP","ShivamYT","AbhayCraft","TanmayMC","RishabhPvP","MohitGaming","ManavOP","AyushCraft","DeepPlayz","AkashMC","SahilYT","TanishOP","ParthCraft","OmGaming","TejasMC","ChiragPvP","BhaveshOP","GauravCraft","RudraMC","ReyanshYT","KabirPlayz","AyaanOP","AaravCraft","IshanMC","NakulPvP","AniketYT","PrathamOP","VarunCraft","ShreyGaming","AdarshMC","RiteshPlayz","HritikOP","VedantCraft","ShauryaMC","KeshavYT","NeelPlayz","DarshOP","DevanshCraft","YuvrajMC","SamarPvP","MihirGaming","KushOP","PratikCraft","RaghavMC","RonitYT","ArnavPlayz","HarshitOP","TusharCraft","SarthakMC","NishantPvP","LokeshYT","AnmolGaming","UjjwalCraft","TarunMC","SagarPlayz","NamanOP","PiyushCraft","HimanshuMC","DakshYT","YashrajOP","BhavikCraft","MayankMC","KaranPlayz","PratikOP","AbhinavCraft","RiturajMC","VikasYT","JayGaming","PrinceCraft","RohanXD","GamerAryan","NoobRahul","ProShivam","OPAditya","BeastKunal","TechAman","CraftKabir","PvPRudra","GamerLaksh","DesiMiner","EthanCraft","LiamPvP","NoahGaming","MasonOP","LoganCraft","LucasYT","JacksonMC","AidenPlayz","OwenPvP","WyattCraft","CarterOP","GraysonMC","CalebYT","DylanPlayz","HunterCraft","RyanGaming","NathanOP","ConnorMC","CameronYT","AustinCraft","BlakePvP","ColtonGaming","JaxonOP","LeviMC","CooperCraft","LandonYT","ChasePlayz","ParkerMC","GavinCraft","EvanPvP","HudsonGaming","AsherOP","AdamCraft","JordanMC","TylerYT","BrandonPlayz","JustinCraft","KevinPvP","JasonGaming","EricMC","AaronCraft","DylanOP","JackYT","BenGaming","LukeCraft","MaxMC","ColePvP","BrodyCraft","CodyYT","BryceGaming","TrevorCraft","TuckerMC","FinnPvP","DeanGaming","JoelCraft","GrantMC","ZachYT","OwenXD","AceGaming","StormCraft","WolfPvP","NovaPlayer","FrostKnight","PixelAce","GhostBlade","AlphaRush","HyperWolf","RapidCraft","DarkHunter","FireStrike","IronKnight","SkyWalkerMC","CubeMaster","VoidRunner","LunarStorm","TitanPvP","EchoCraft","MysticWolf","ShadowFox","FrostByte","SilentNova","PixelRush","SwiftBlade","DragonStrike","CraftWizard","StormLegend","PhantomPvP","VortexMC","IronGhost","BlazeRunner","ArcticWolf","ZenithCraft","QuantumMC","ShadowRush","NovaStrike","HyperPixel","BlockLegend","EpicBuilder","BattleCraft","CubeWarrior","Dream","Technoblade","TommyInnit","Philza","WilburSoot","GeorgeNotFound","Sapnap","Tubbo","Ranboo","Quackity"};
                // Each name ends with "\n", so readLine splits them back into one name per line.
                for (String n : defaultNames) writer.write(n + "\n");
            } catch (IOException e) {
                // The read below still runs after a write failure; if it yields nothing, the
                // fallback name applies.
                plugin.getLogger().warning("Could not create npcs_names.txt");
            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Trimming strips surrounding spaces and any trailing carriage return; lines
                // holding only whitespace are dropped.
                if (!line.isEmpty()) names.add(line);
            }
        } catch (IOException e) {
            plugin.getLogger().warning("Could not read npcs_names.txt");
        }
        // Guarantees at least one entry, so getRandomName never calls nextInt with a bound of
        // zero, which would throw IllegalArgumentException.
        if (names.isEmpty()) names.add("Bot");
    }

    public String getRandomName() {
        // Extra guard for an empty list; loadNames itself never leaves the list empty.
        if (names.isEmpty()) return "Bot";
        // nextInt(size) gives a uniform index from 0 to size-1; with 3 names, each index comes up
        // a third of the time.
        return names.get(random.nextInt(names.size()));
    }
}
